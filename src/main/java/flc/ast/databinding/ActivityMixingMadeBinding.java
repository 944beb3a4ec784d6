/*
 * Gives typed access to a mixing screen: a RecyclerView of mixing entries, an add control, a back
 * control, a container, a drag tip and a made control. It only stores references; list contents
 * and drag handling are set up by whoever binds it.
 */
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
    public final TextView ivAddMixing;
    public final TextView ivBack;
    public final ViewGroup rlContainer;
    public final RecyclerView rvMixing;
    public final TextView tvDragTip;
    public final TextView tvMade;

    /**
     * A field's static type fixes what must sit under its id, and a mismatch throws
     * ClassCastException at bind time.
     */
    private ActivityMixingMadeBinding(View root) {
        rootView = root;
        ivAddMixing = root.findViewById(R.id.ivAddMixing);
        ivBack = root.findViewById(R.id.ivBack);
        rlContainer = root.findViewById(R.id.rlContainer);
        rvMixing = root.findViewById(R.id.rvMixing);
        tvDragTip = root.findViewById(R.id.tvDragTip);
        tvMade = root.findViewById(R.id.tvMade);
    }

    public static ActivityMixingMadeBinding bind(View root) {
        return new ActivityMixingMadeBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
