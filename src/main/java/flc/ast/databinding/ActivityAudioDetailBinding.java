/*
 * Gives typed access to the two views of the activity_audio_detail layout: a GSY video player and
 * a container. Both are found by id when bind runs.
 */
package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_audio_detail, written by hand in place of the generator's. */
public final class ActivityAudioDetailBinding implements ViewBinding {
    private final View rootView;
    /**
     * A standard GSY video player view.
     */
    public final StandardGSYVideoPlayer detailPlayer;
    public final ViewGroup rlContainer;

    /**
     * Private; findViewById leaves a field null if its id is missing.
     */
    private ActivityAudioDetailBinding(View root) {
        rootView = root;
        detailPlayer = root.findViewById(R.id.detailPlayer);
        rlContainer = root.findViewById(R.id.rlContainer);
    }

    /**
     * root must already be the inflated activity_audio_detail layout.
     */
    public static ActivityAudioDetailBinding bind(View root) {
        return new ActivityAudioDetailBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
