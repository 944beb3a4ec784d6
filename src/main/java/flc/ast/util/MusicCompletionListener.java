package flc.ast.util;

import android.media.MediaPlayer;

/** Starts the ambient sound again should it ever stop looping. */
public class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.start();
    }
}
