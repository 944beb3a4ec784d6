package stark.common.basic.media.audio;

/** Stand-in for the maker's audio player interface (not served). */
public interface IAudioPlayer {
    void setListener(IListener listener);

    void play(String path);

    void pause();

    void resume();

    void stop();

    void seekTo(int ms);

    boolean isPlaying();

    interface IListener {
        /** While playing, every 200 ms, on the main thread. */
        void onUpdatePlayTime(int playTimeMs, int durationMs);

        void onPlayChange(boolean isPlaying);
    }
}
