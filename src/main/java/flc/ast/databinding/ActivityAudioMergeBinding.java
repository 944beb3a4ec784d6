/*
 * Gives typed access to the activity_audio_merge layout: its controls, a container, the merge list
 * and a tip text. Each view is found once by id when bind wraps the root.
 */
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
    /**
     * Both ivAddMerge and ivBack are looked up as TextView; callers must use them as such.
     */
    public final TextView ivAddMerge;
    public final TextView ivBack;
    public final ViewGroup rlContainer;
    /**
     * The list that shows the merge tracks.
     */
    public final RecyclerView rvMerge;
    public final TextView tvDragTip;
    public final TextView tvMergeMade;

    /**
     * Private; each field is null if its id is missing from the layout.
     */
    private ActivityAudioMergeBinding(View root) {
        rootView = root;
        ivAddMerge = root.findViewById(R.id.ivAddMerge);
        ivBack = root.findViewById(R.id.ivBack);
        rlContainer = root.findViewById(R.id.rlContainer);
        rvMerge = root.findViewById(R.id.rvMerge);
        tvDragTip = root.findViewById(R.id.tvDragTip);
        tvMergeMade = root.findViewById(R.id.tvMergeMade);
    }

    /**
     * root must already be the inflated activity_audio_merge layout.
     */
    public static ActivityAudioMergeBinding bind(View root) {
        return new ActivityAudioMergeBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
