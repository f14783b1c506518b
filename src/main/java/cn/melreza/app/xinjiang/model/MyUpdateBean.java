/*
 * Carries eight strings describing an update, with one getter and setter per field and no parsing
 * or checks, so every value, version code and size included, stays text and starts null.
 */
package cn.melreza.app.xinjiang.model;

public class MyUpdateBean {
    /**
     * Held as text, so comparing two codes with String.compareTo puts "10" before "9"; parse to a
     * number before ordering versions.
     */
    private String verCode;
    private String contDscr;
    private String ver;
    /**
     * Kept as text, so summing or comparing sizes needs parsing first.
     */
    private String verSize;
    private String sysType;
    private String appPacName;
    private String verUrl;
    private String updtStas;

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getContDscr() {
        return contDscr;
    }

    public void setContDscr(String contDscr) {
        this.contDscr = contDscr;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getVerSize() {
        return verSize;
    }

    public void setVerSize(String verSize) {
        this.verSize = verSize;
    }

    public String getSysType() {
        return sysType;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public String getAppPacName() {
        return appPacName;
    }

    public void setAppPacName(String appPacName) {
        this.appPacName = appPacName;
    }

    public String getVerUrl() {
        return verUrl;
    }

    public void setVerUrl(String verUrl) {
        this.verUrl = verUrl;
    }

    public String getUpdtStas() {
        return updtStas;
    }

    public void setUpdtStas(String updtStas) {
        this.updtStas = updtStas;
    }
}
