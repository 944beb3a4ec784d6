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

    /** What the metadata tells of the media file (its length in ms). */
    public static MediaMetadataInfo getMediaMetadataInfo(String path) {
        return new MediaMetadataInfo(getDuration(path));
    }

    public static class MediaMetadataInfo {
        private final long duration;

        MediaMetadataInfo(long duration) {
            this.duration = duration;
        }

        public long getDuration() {
            return duration;
        }
    }
}
