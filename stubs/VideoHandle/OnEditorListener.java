package VideoHandle;

/** Stand-in for the FFmpeg editor library's callback (not served): the end or progress of one edit. */
public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
