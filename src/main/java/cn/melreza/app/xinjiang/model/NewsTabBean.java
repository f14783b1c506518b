package cn.melreza.app.xinjiang.model;

/**
 * A news column of the CMS (selectCmsColBySearch).
 */
public class NewsTabBean {
    private String rcdNo;
    private String name;

    public String getRcdNo() {
        return rcdNo;
    }

    public String getName() {
        return name;
    }
}
