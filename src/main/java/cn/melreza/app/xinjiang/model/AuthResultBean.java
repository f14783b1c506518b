/*
 * Serializable holder for a single certifyId string with a getter and setter.
 */
package cn.melreza.app.xinjiang.model;

import java.io.Serializable;

public class AuthResultBean implements Serializable {
    private String certifyId;

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }
}
