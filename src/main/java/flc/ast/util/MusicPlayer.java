package flc.ast.util;

import android.media.MediaPlayer;

/** The one player of the ambient page's looping sound. */
public class MusicPlayer {
    public static MediaPlayer mediaPlayer;
}
