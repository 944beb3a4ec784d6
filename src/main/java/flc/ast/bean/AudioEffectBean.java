package flc.ast.bean;

/** One looping sound of the ambient page: its icon, its raw sound, its name and whether it is picked. */
public class AudioEffectBean {
    public int iconRes;
    public int musicRes;
    public String name;
    public boolean selected;

    public AudioEffectBean(int iconRes, int musicRes, String name, boolean selected) {
        this.iconRes = iconRes;
        this.musicRes = musicRes;
        this.name = name;
        this.selected = selected;
    }
}
