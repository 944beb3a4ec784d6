package flc.ast.bean;

/**
 * One saved result in a recent list (clips, extracts, mixes, merges), kept as JSON in the
 * preferences; date is "yyyy.MM.dd HH:mm:ss".
 */
public class RecentBean {
    public String name;
    public String length;
    public String date;
    public String path;
    public boolean playing;

    public RecentBean(String name, String length, String date, String path) {
        this(name, length, date, path, false);
    }

    public RecentBean(String name, String length, String date, String path, boolean playing) {
        this.name = name;
        this.length = length;
        this.date = date;
        this.path = path;
        this.playing = playing;
    }
}
