package cn.melreza.app.xinjiang.model;

/**
 * The e-card link from getEcAuthUrl / getEcStatus.
 */
public class LinkUrlBean {
    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }
}
