/*
 * Gives typed access to the views of the activity_audio_clips layout. Each field is looked up once
 * by id from the root view when bind runs. Callers then use the fields directly instead of calling
 * findViewById again.
 */
package flc.ast.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.banshengyanyu.bottomtrackviewlib.widget.AudioRangeTrackView;
import gzqf.ypyy.ushkk.R;

/** View binding of layout activity_audio_clips, written by hand in place of the generator's. */
public final class ActivityAudioClipsBinding implements ViewBinding {
    /**
     * The view passed to bind, returned by getRoot.
     */
    private final View rootView;
    /**
     * Looked up as a TextView despite its name; callers must use it as one.
     */
    public final TextView ivBack;
    public final ImageView ivPlayAnim;
    public final ImageView ivPlayAnimBottom;
    public final ViewGroup rlContainer;
    /**
     * A range track view from the track view library; callers reach it only through this field.
     */
    public final AudioRangeTrackView trackView;
    public final TextView tvAudioName;
    public final TextView tvDuration;
    public final TextView tvFinish;
    public final TextView tvPlayTime;
    public final TextView tvTotalTime;

    /**
     * Private: instances come only from bind. Each field stays null if the layout has no view with
     * that id.
     */
    private ActivityAudioClipsBinding(View root) {
        rootView = root;
        ivBack = root.findViewById(R.id.ivBack);
        ivPlayAnim = root.findViewById(R.id.ivPlayAnim);
        ivPlayAnimBottom = root.findViewById(R.id.ivPlayAnimBottom);
        rlContainer = root.findViewById(R.id.rlContainer);
        trackView = root.findViewById(R.id.trackView);
        tvAudioName = root.findViewById(R.id.tvAudioName);
        tvDuration = root.findViewById(R.id.tvDuration);
        tvFinish = root.findViewById(R.id.tvFinish);
        tvPlayTime = root.findViewById(R.id.tvPlayTime);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
    }

    /**
     * Does not inflate anything: root must already be the inflated activity_audio_clips layout.
     */
    public static ActivityAudioClipsBinding bind(View root) {
        return new ActivityAudioClipsBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
