/*
 * Gives typed access to a screen with two alternative areas, audioLayout and noPurviewLayout, plus
 * a permission prompt, a back control, a container and an audio RecyclerView. The two areas are
 * plain View fields, so any view class under those ids fits; which area is shown is up to the
 * caller.
 */
package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_local, written by hand in place of the generator's. */
public final class ActivityLocalBinding implements ViewBinding {
    private final View rootView;
    public final View audioLayout;
    public final View noPurviewLayout;
    public final ViewGroup statContainer;
    public final TextView ivBack;
    public final TextView tvPurview;
    public final RecyclerView rvAudio;

    /**
     * The lookups run once, in field order, against root.
     */
    private ActivityLocalBinding(View root) {
        rootView = root;
        audioLayout = root.findViewById(R.id.audioLayout);
        noPurviewLayout = root.findViewById(R.id.noPurviewLayout);
        statContainer = root.findViewById(R.id.statContainer);
        ivBack = root.findViewById(R.id.ivBack);
        tvPurview = root.findViewById(R.id.tvPurview);
        rvAudio = root.findViewById(R.id.rvAudio);
    }

    public static ActivityLocalBinding bind(View root) {
        return new ActivityLocalBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
