package cn.melreza.app.xinjiang.model;

/**
 * A business type of the local type wheel: its name and code. It is a BizTypeBean too, since
 * MyBanJianActivity stores the default one under XJYBYWLX, where a BizTypeBean is read back.
 */
public class YwLxBean extends BizTypeBean {
    private String ywlxName;

    public YwLxBean(String ywlxName, String ywlxCode) {
        this.ywlxName = ywlxName;
        setDesc(ywlxName);
        setCode(ywlxCode);
    }

    public String getYwlxName() {
        return ywlxName;
    }
}
