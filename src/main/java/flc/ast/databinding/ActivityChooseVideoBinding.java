/*
 * Gives typed access to the activity_choose_video layout: a back control, a container, the video
 * grid and two texts. Each view is found once by id when bind wraps the root.
 */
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
    /**
     * Looked up as a TextView despite its name.
     */
    public final TextView ivBack;
    public final ViewGroup rlContainer;
    /**
     * The grid that shows the device's videos.
     */
    public final RecyclerView rvVideo;
    public final TextView tvExtract;
    public final TextView tvLoading;

    /**
     * Private; findViewById leaves a field null if the layout lacks that id.
     */
    private ActivityChooseVideoBinding(View root) {
        rootView = root;
        ivBack = root.findViewById(R.id.ivBack);
        rlContainer = root.findViewById(R.id.rlContainer);
        rvVideo = root.findViewById(R.id.rvVideo);
        tvExtract = root.findViewById(R.id.tvExtract);
        tvLoading = root.findViewById(R.id.tvLoading);
    }

    /**
     * root must already be the inflated activity_choose_video layout.
     */
    public static ActivityChooseVideoBinding bind(View root) {
        return new ActivityChooseVideoBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
