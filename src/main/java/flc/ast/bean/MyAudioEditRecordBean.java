package flc.ast.bean;

/** One file of the myMusic folder on the tools page: time is its length ("mm:ss"), size its size. */
public class MyAudioEditRecordBean {
    public String date;
    public String path;
    public String name;
    public String time;
    public String size;
    public boolean playing;

    public MyAudioEditRecordBean(String date, String path, String name, String time, String size, boolean playing) {
        this.date = date;
        this.path = path;
        this.name = name;
        this.time = time;
        this.size = size;
        this.playing = playing;
    }

    public String getDate() {
        return date;
    }
}
