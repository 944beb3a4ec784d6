package f.m.a.q;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Stand-in for the video player library's orientation helper (not served; name as its callers use it). */
public class f_2 {
    private final Activity activity;
    private boolean landscape;

    public f_2(Activity activity, StandardGSYVideoPlayer player, Object option) {
        this.activity = activity;
    }

    /** Fullscreen button: turns the screen to landscape, or back to portrait. */
    public void c() {
        landscape = !landscape;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
