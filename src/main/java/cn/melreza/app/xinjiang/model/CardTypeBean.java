package cn.melreza.app.xinjiang.model;

/**
 * A certificate type of the PSN_CERT_TYPE dictionary.
 */
public class CardTypeBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
