/*
 * Holds a biz code, a certify ID and a URL as plain strings, with no checks, so each stays null
 * until its setter runs.
 */
package cn.melreza.app.xinjiang.model;

public class MotionParamBean {
    private String bizCode;
    private String certifyId;
    private String url;

    /**
     * Bean-style tools see a property named bizcode here, not bizCode, because the accessor name
     * uses a lower-case c.
     */
    public String getBizcode() {
        return bizCode;
    }

    public void setBizcode(String bizcode) {
        this.bizCode = bizcode;
    }

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
