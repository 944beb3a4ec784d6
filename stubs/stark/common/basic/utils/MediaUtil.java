package stark.common.basic.utils;

import android.media.MediaMetadataRetriever;

/** Stand-in for the maker's media helper (not served): metadata read with MediaMetadataRetriever. */
public class MediaUtil {
    /** Length of the media file in ms, 0 when it can't be read. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
