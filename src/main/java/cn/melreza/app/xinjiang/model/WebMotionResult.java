/*
 * Carries a certify ID and a motion success value, both plain strings.
 */
package cn.melreza.app.xinjiang.model;

public class WebMotionResult {
    private String certifyId;
    /**
     * Text, not boolean, so callers compare its contents; it is null until set.
     */
    private String isMotionSuc;

    public String getIsMotionSuc() {
        return isMotionSuc;
    }

    public void setIsMotionSuc(String isMotionSuc) {
        this.isMotionSuc = isMotionSuc;
    }

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }
}
