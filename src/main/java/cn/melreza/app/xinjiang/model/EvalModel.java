/*
 * Plain data holder of getter and setter pairs for a record of string fields and two timestamps.
 * It defines no equals or hashCode, so two instances holding the same values are still distinct
 * keys in sets and maps.
 */
package cn.melreza.app.xinjiang.model;

public class EvalModel {

    private String evalDetlCodg;
    private String prcsNo;
    /**
     * scoLv is kept as a String, so ordering or comparing levels needs parsing first.
     */
    private String scoLv;
    private String evalDetlCodgCont;
    private String rid;
    private String opterName;
    private String onnePrcsFlag;
    private String evalChnl;
    /**
     * certNo and the name fields are plain strings; this class applies no masking or formatting to
     * them.
     */
    private String certNo;
    private String psnBizLogId;
    private String evalCont;
    /**
     * evalCnt is also a String, not a number, and stays null until set.
     */
    private String evalCnt;
    private String psnBizEvalId;
    private String servMattPshSn;
    private String psnName;
    private String opterId;
    /**
     * Boxed Long rather than long, so an absent timestamp stays null and must be checked before
     * unboxing, or a NullPointerException follows.
     */
    private Long updtTime;
    private Long crteTime;

    /**
     * Accessors appear in a different order from the fields, but each getter and setter pair reads
     * and writes only its own field.
     */
    public String getPrcsNo() {
        return prcsNo;
    }

    public void setPrcsNo(String prcsNo) {
        this.prcsNo = prcsNo;
    }

    public String getEvalCont() {
        return evalCont;
    }

    public void setEvalCont(String evalCont) {
        this.evalCont = evalCont;
    }

    public Long getUpdtTime() {
        return updtTime;
    }

    public void setUpdtTime(Long updtTime) {
        this.updtTime = updtTime;
    }


    public String getScoLv() {
        return scoLv;
    }

    public void setScoLv(String scoLv) {
        this.scoLv = scoLv;
    }



    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getOpterName() {
        return opterName;
    }

    public void setOpterName(String opterName) {
        this.opterName = opterName;
    }

    public Long getCrteTime() {
        return crteTime;
    }

    public void setCrteTime(Long crteTime) {
        this.crteTime = crteTime;
    }

    public String getOnnePrcsFlag() {
        return onnePrcsFlag;
    }

    public void setOnnePrcsFlag(String onnePrcsFlag) {
        this.onnePrcsFlag = onnePrcsFlag;
    }

    public String getEvalChnl() {
        return evalChnl;
    }

    public void setEvalChnl(String evalChnl) {
        this.evalChnl = evalChnl;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }


    public String getEvalDetlCodgCont() {
        return evalDetlCodgCont;
    }

    public void setEvalDetlCodgCont(String evalDetlCodgCont) {
        this.evalDetlCodgCont = evalDetlCodgCont;
    }

    public String getPsnBizLogId() {
        return psnBizLogId;
    }

    public void setPsnBizLogId(String psnBizLogId) {
        this.psnBizLogId = psnBizLogId;
    }

    public String getEvalCnt() {
        return evalCnt;
    }

    public void setEvalCnt(String evalCnt) {
        this.evalCnt = evalCnt;
    }

    public String getEvalDetlCodg() {
        return evalDetlCodg;
    }

    public void setEvalDetlCodg(String evalDetlCodg) {
        this.evalDetlCodg = evalDetlCodg;
    }

    public String getPsnBizEvalId() {
        return psnBizEvalId;
    }

    public void setPsnBizEvalId(String psnBizEvalId) {
        this.psnBizEvalId = psnBizEvalId;
    }

    public String getServMattPshSn() {
        return servMattPshSn;
    }

    public void setServMattPshSn(String servMattPshSn) {
        this.servMattPshSn = servMattPshSn;
    }

    public String getPsnName() {
        return psnName;
    }

    public void setPsnName(String psnName) {
        this.psnName = psnName;
    }

    public String getOpterId() {
        return opterId;
    }

    public void setOpterId(String opterId) {
        this.opterId = opterId;
    }

}
