package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_audio_merge, written by hand in place of the generator's. */
public final class ActivityAudioMergeBinding implements ViewBinding {
    private final View rootView;
    public final TextView a;
    public final TextView b;
    public final ViewGroup c;
    public final RecyclerView d;
    public final TextView e;
    public final TextView f;

    private ActivityAudioMergeBinding(View root) {
        rootView = root;
        a = root.findViewById(R.id.ivAddMerge);
        b = root.findViewById(R.id.ivBack);
        c = root.findViewById(R.id.rlContainer);
        d = root.findViewById(R.id.rvMerge);
        e = root.findViewById(R.id.tvDragTip);
        f = root.findViewById(R.id.tvMergeMade);
    }

    public static ActivityAudioMergeBinding bind(View root) {
        return new ActivityAudioMergeBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
