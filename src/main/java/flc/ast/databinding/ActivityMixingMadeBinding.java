package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_mixing_made, written by hand in place of the generator's. */
public final class ActivityMixingMadeBinding implements ViewBinding {
    private final View rootView;
    public final TextView a;
    public final TextView b;
    public final ViewGroup c;
    public final RecyclerView d;
    public final TextView e;
    public final TextView f;

    private ActivityMixingMadeBinding(View root) {
        rootView = root;
        a = root.findViewById(R.id.ivAddMixing);
        b = root.findViewById(R.id.ivBack);
        c = root.findViewById(R.id.rlContainer);
        d = root.findViewById(R.id.rvMixing);
        e = root.findViewById(R.id.tvDragTip);
        f = root.findViewById(R.id.tvMade);
    }

    public static ActivityMixingMadeBinding bind(View root) {
        return new ActivityMixingMadeBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
