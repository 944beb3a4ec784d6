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
    private final View rootView;
    public final TextView a;
    public final ImageView b;
    public final ImageView c;
    public final ViewGroup d;
    public final AudioRangeTrackView e;
    public final TextView f;
    public final TextView g;
    public final TextView h;
    public final TextView i;
    public final TextView j;

    private ActivityAudioClipsBinding(View root) {
        rootView = root;
        a = root.findViewById(R.id.ivBack);
        b = root.findViewById(R.id.ivPlayAnim);
        c = root.findViewById(R.id.ivPlayAnimBottom);
        d = root.findViewById(R.id.rlContainer);
        e = root.findViewById(R.id.trackView);
        f = root.findViewById(R.id.tvAudioName);
        g = root.findViewById(R.id.tvDuration);
        h = root.findViewById(R.id.tvFinish);
        i = root.findViewById(R.id.tvPlayTime);
        j = root.findViewById(R.id.tvTotalTime);
    }

    public static ActivityAudioClipsBinding bind(View root) {
        return new ActivityAudioClipsBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
