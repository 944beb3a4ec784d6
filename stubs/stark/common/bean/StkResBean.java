package stark.common.bean;

/** Stand-in for the maker's resource bean (not served): one resource of a tag, as the resource API sends it. */
public class StkResBean {
    private String name;
    private String desc;
    private String thumbUrl;
    private String url;
    private String createAt;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getCreateAt() {
        return createAt;
    }
}
