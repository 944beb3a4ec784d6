package stark.common.basic.media.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the maker's audio player (not served), over android.media.MediaPlayer: play
 * prepares asynchronously and starts when ready; resume does nothing once stopped.
 */
public class AudioPlayerImpl implements IAudioPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private boolean prepared;
    private IListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) return;
            if (listener != null) listener.onUpdatePlayTime(player.getCurrentPosition(), player.getDuration());
            handler.postDelayed(this, 200);
        }
    };

    @Override
    public void setListener(IListener listener) {
        this.listener = listener;
    }

    @Override
    public void play(String path) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            prepared = true;
            p.start();
            changed();
        });
        mp.setOnCompletionListener(p -> changed());
        mp.setOnErrorListener((p, what, extra) -> {
            stop();
            return true;
        });
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            player.pause();
            changed();
        }
    }

    @Override
    public void resume() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            changed();
        }
    }

    @Override
    public void stop() {
        if (player == null) return;
        player.release();
        player = null;
        prepared = false;
        changed();
    }

    @Override
    public void seekTo(int ms) {
        if (player != null && prepared) player.seekTo(ms);
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    private void changed() {
        handler.removeCallbacks(tick);
        if (listener != null) listener.onPlayChange(isPlaying());
        tick.run();
    }
}
