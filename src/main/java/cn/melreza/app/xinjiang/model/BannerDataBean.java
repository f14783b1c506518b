/*
 * Data holder for one carousel slot, filled by deserialization; only type has a setter, so a
 * caller can relabel a slot while image, jump link and level stay as received.
 */
package cn.melreza.app.xinjiang.model;

/**
 * A home carousel slot; type "1" is the user's card slot.
 */
public class BannerDataBean {
    private String type;
    private String imgUrl;
    private String jumpUrl;
    private String functionUseLevel;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getFunctionUseLevel() {
        return functionUseLevel;
    }
}
