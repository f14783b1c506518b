package cn.melreza.app.xinjiang.model;

/**
 * A business type of the local type wheel: its name and code.
 */
public class YwLxBean {
    private String ywlxName;
    private String ywlxCode;

    public YwLxBean(String ywlxName, String ywlxCode) {
        this.ywlxName = ywlxName;
        this.ywlxCode = ywlxCode;
    }

    public String getYwlxName() {
        return ywlxName;
    }

    public String getYwlxCode() {
        return ywlxCode;
    }
}
