/*
 * Holds one list item of ten string fields behind getters and setters; every value, the release
 * time included, stays as text exactly as set and starts null.
 */
package cn.melreza.app.xinjiang.model;

public class PreciseBean {

    private String infoId;
    private String ttl;
    private String cont;
    /**
     * Stored without any check that it is a well-formed URL, so code opening it must handle bad or
     * null values.
     */
    private String jumpUrl;
    private String idNum;
    private String dataStas;
    /**
     * chkStas, dataStas and rlsStas are three separate status strings, and setting one does not
     * touch the others.
     */
    private String chkStas;
    private String rlsStas;
    /**
     * Text, not a long like the times in NewsDetailBean, so sorting by it compares characters,
     * where "9" comes after "10" unless the text has a fixed width.
     */
    private String rlsTime;
    private String contTypeName;

    public String getRlsTime() {
        return rlsTime;
    }

    public void setRlsTime(String rlsTime) {
        this.rlsTime = rlsTime;
    }

    public String getRlsStas() {
        return rlsStas;
    }

    public void setRlsStas(String rlsStas) {
        this.rlsStas = rlsStas;
    }

    public String getContTypeName() {
        return contTypeName;
    }

    public void setContTypeName(String contTypeName) {
        this.contTypeName = contTypeName;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getTtl() {
        return ttl;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getChkStas() {
        return chkStas;
    }

    public void setChkStas(String chkStas) {
        this.chkStas = chkStas;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getDataStas() {
        return dataStas;
    }

    public void setDataStas(String dataStas) {
        this.dataStas = dataStas;
    }
}
