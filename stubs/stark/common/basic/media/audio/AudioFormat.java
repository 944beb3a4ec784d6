package stark.common.basic.media.audio;

/** Stand-in for the maker's audio format list (not served): each format with its file suffix. */
public enum AudioFormat {
    MP3(".mp3"), WAV(".wav"), FLAC(".flac"), AAC(".aac");

    private final String mSuffix;

    AudioFormat(String suffix) {
        mSuffix = suffix;
    }

    /** The file suffix, with its dot, e.g. ".mp3". */
    public String getSuffix() {
        return mSuffix;
    }
}
