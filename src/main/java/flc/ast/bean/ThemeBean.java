package flc.ast.bean;

/** One theme of the ambient page: its thumbnail, its background, its name and whether it is picked. */
public class ThemeBean {
    public int coverRes;
    public int background;
    public String name;
    public boolean selected;

    public ThemeBean(int coverRes, int background, String name, boolean selected) {
        this.coverRes = coverRes;
        this.background = background;
        this.name = name;
        this.selected = selected;
    }
}
