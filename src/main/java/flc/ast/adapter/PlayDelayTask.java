package flc.ast.adapter;

/** Seeks the synthesis player to playTime once the row's file has had time to start (posted 100 ms later). */
public class PlayDelayTask implements Runnable {
    private final AudioSynthesisAdapter adapter;
    private final long playTime;

    public PlayDelayTask(AudioSynthesisAdapter adapter, long playTime) {
        this.adapter = adapter;
        this.playTime = playTime;
    }

    @Override
    public void run() {
        adapter.player.seekTo((int) playTime);
    }
}
