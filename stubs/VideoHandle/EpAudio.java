package VideoHandle;

/** Stand-in for the FFmpeg editor library's audio item (not served). */
public class EpAudio extends EpMedia {
    public EpAudio(String path) {
        super(path);
    }
}
