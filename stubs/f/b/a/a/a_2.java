package f.b.a.a;

/** Stand-in for the track-view library's range listener (not served; name as its callers use it). */
public interface a_2 {
    /** The range was set (a handle let go). */
    void a(long startTime, long endTime);

    /** The start handle moved. */
    void b(long time);

    /** The end handle moved. */
    void c(long time);
}
