package VideoHandle;

/** Stand-in for the FFmpeg editor library's media item (not served): a file and the range to take. */
public class EpMedia {
    final String path;
    float clipStart, clipDuration = -1;

    public EpMedia(String path) {
        this.path = path;
    }

    /** Takes only durationSec seconds from startSec on. */
    public void clip(float startSec, float durationSec) {
        clipStart = startSec;
        clipDuration = durationSec;
    }
}
