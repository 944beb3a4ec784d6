package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_choose_video, written by hand in place of the generator's. */
public final class ActivityChooseVideoBinding implements ViewBinding {
    private final View rootView;
    public final TextView a;
    public final ViewGroup b;
    public final RecyclerView c;
    public final TextView d;
    public final TextView e;

    private ActivityChooseVideoBinding(View root) {
        rootView = root;
        a = root.findViewById(R.id.ivBack);
        b = root.findViewById(R.id.rlContainer);
        c = root.findViewById(R.id.rvVideo);
        d = root.findViewById(R.id.tvExtract);
        e = root.findViewById(R.id.tvLoading);
    }

    public static ActivityChooseVideoBinding bind(View root) {
        return new ActivityChooseVideoBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
