package f.n.e.k;

/** Stand-in for the video-editing library's extract listener (not served): end, error or percent done. */
public interface c_2 {
    void onSuccess(String outPath);

    void a(String errMsg);

    void b(int percent);
}
