package stark.common.basic.media.bean;

import java.io.Serializable;

/** Stand-in for the maker's audio item (not served): one audio file of the media store, with a UI flag. */
public class AudioBean implements Serializable {
    private final String name;
    private final String path;
    private boolean selected;

    public AudioBean(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
