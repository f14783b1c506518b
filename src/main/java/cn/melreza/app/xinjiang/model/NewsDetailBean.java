/*
 * Models one content item read through Gson: scalar fields for its text, status flags, people and
 * time values, plus a list of attached file records. The nested file type reuses several of the
 * outer JSON key names, and its Java fields carry an X suffix with annotations mapping them back
 * to those keys, so the same key text fills different fields at each level. Time values are
 * primitive longs, so a missing key reads as 0 rather than null. Neither type implements
 * Serializable, unlike NewsDataBean.
 */
package cn.melreza.app.xinjiang.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every accessor stores or returns its field as is, and nothing links one field to another.
 */
public class NewsDetailBean {
    private String rcdNo;
    private String apprRslt;
    /**
     * Primitive long: Gson leaves it 0 when the key is absent or null, so 0 cannot be told apart
     * from a missing value.
     */
    private long apprTime;
    private long updtTime;
    private String opterName;
    private String rid;
    private String admdvs;
    /**
     * The same 0-for-missing rule as apprTime applies to every long field here.
     */
    private long crteTime;
    private String valiFlag;
    private String optins;
    private String contId;
    /**
     * Stored as received; any markup inside it is neither parsed nor escaped by this class.
     */
    private String cont;
    private long optTime;
    /**
     * Begin and end times have independent setters, and nothing keeps begin at or before end.
     */
    private long contBegntime;
    private String rlsStas;
    private String apprOpnn;
    private long contEndtime;
    private String crterName;
    private String topFlag;
    /**
     * Spelled applstas in lower case, unlike applStas in NewsDataBean; under Gson's default field
     * naming the key must match this exact case or the field stays null.
     */
    private String applstas;
    private String contTtl;
    private String opter;
    private String apprer;
    private String crter;
    private String sbmtStas;
    /**
     * Null when the key is absent, while an empty JSON array gives an empty list, so callers
     * should test for both.
     */
    private List<KnolbSbjContFileDDTOListBean> knolbSbjContFileDDTOList;

    public String getRcdNo() {
        return rcdNo;
    }

    public void setRcdNo(String rcdNo) {
        this.rcdNo = rcdNo;
    }

    public String getApprRslt() {
        return apprRslt;
    }

    public void setApprRslt(String apprRslt) {
        this.apprRslt = apprRslt;
    }

    public long getApprTime() {
        return apprTime;
    }

    public void setApprTime(long apprTime) {
        this.apprTime = apprTime;
    }

    public long getUpdtTime() {
        return updtTime;
    }

    public void setUpdtTime(long updtTime) {
        this.updtTime = updtTime;
    }

    public String getOpterName() {
        return opterName;
    }

    public void setOpterName(String opterName) {
        this.opterName = opterName;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getAdmdvs() {
        return admdvs;
    }

    public void setAdmdvs(String admdvs) {
        this.admdvs = admdvs;
    }

    public long getCrteTime() {
        return crteTime;
    }

    public void setCrteTime(long crteTime) {
        this.crteTime = crteTime;
    }

    public String getValiFlag() {
        return valiFlag;
    }

    public void setValiFlag(String valiFlag) {
        this.valiFlag = valiFlag;
    }

    public String getOptins() {
        return optins;
    }

    public void setOptins(String optins) {
        this.optins = optins;
    }

    public String getContId() {
        return contId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public long getOptTime() {
        return optTime;
    }

    public void setOptTime(long optTime) {
        this.optTime = optTime;
    }

    public long getContBegntime() {
        return contBegntime;
    }

    public void setContBegntime(long contBegntime) {
        this.contBegntime = contBegntime;
    }

    public String getRlsStas() {
        return rlsStas;
    }

    public void setRlsStas(String rlsStas) {
        this.rlsStas = rlsStas;
    }

    public String getApprOpnn() {
        return apprOpnn;
    }

    public void setApprOpnn(String apprOpnn) {
        this.apprOpnn = apprOpnn;
    }

    public long getContEndtime() {
        return contEndtime;
    }

    public void setContEndtime(long contEndtime) {
        this.contEndtime = contEndtime;
    }

    public String getCrterName() {
        return crterName;
    }

    public void setCrterName(String crterName) {
        this.crterName = crterName;
    }

    public String getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    public String getApplstas() {
        return applstas;
    }

    public void setApplstas(String applstas) {
        this.applstas = applstas;
    }

    public String getContTtl() {
        return contTtl;
    }

    public void setContTtl(String contTtl) {
        this.contTtl = contTtl;
    }

    public String getOpter() {
        return opter;
    }

    public void setOpter(String opter) {
        this.opter = opter;
    }

    public String getApprer() {
        return apprer;
    }

    public void setApprer(String apprer) {
        this.apprer = apprer;
    }

    public String getCrter() {
        return crter;
    }

    public void setCrter(String crter) {
        this.crter = crter;
    }

    public String getSbmtStas() {
        return sbmtStas;
    }

    public void setSbmtStas(String sbmtStas) {
        this.sbmtStas = sbmtStas;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this bean.
     */
    public List<KnolbSbjContFileDDTOListBean> getKnolbSbjContFileDDTOList() {
        return knolbSbjContFileDDTOList;
    }

    public void setKnolbSbjContFileDDTOList(List<KnolbSbjContFileDDTOListBean> knolbSbjContFileDDTOList) {
        this.knolbSbjContFileDDTOList = knolbSbjContFileDDTOList;
    }

    /**
     * File record attached to the content. Fields whose JSON key also appears on the outer class
     * carry an X suffix and a SerializedName naming the plain key, so getters and setters use the
     * suffixed names, such as getAdmdvsX, while the JSON still reads admdvs.
     */
    public static class KnolbSbjContFileDDTOListBean {
        /**
         * Reads the JSON key admdvs; the outer class has its own field for the same key, and the
         * two are filled from different objects in the payload.
         */
        @SerializedName("admdvs")
        private String admdvsX;
        /**
         * optinsNo and crteOptinsNo are separate keys with no X suffix, since the outer class has
         * no field by either name.
         */
        private String optinsNo;
        /**
         * Primitive long like the outer times, so an absent or null value reads as 0.
         */
        @SerializedName("crteTime")
        private long crteTimeX;
        /**
         * fileAddr and filePath are separate keys, and neither is built from the other here.
         */
        private String fileAddr;
        private String crterId;
        private String filePath;
        /**
         * Maps the key contId inside each file object, independent of the outer contId field.
         */
        @SerializedName("contId")
        private String contIdX;
        @SerializedName("crterName")
        private String crterNameX;
        @SerializedName("updtTime")
        private long updtTimeX;
        @SerializedName("opterName")
        private String opterNameX;
        @SerializedName("rid")
        private String ridX;
        private String opterId;
        /**
         * The key is filetype in lower case, while filePath uses camel case; Gson matches each
         * exactly as spelled.
         */
        private String filetype;
        /**
         * filename is also all lower case.
         */
        private String filename;
        private String fileInfoId;
        private String crteOptinsNo;
        /**
         * Same X-suffix mapping as the fields above, for the key optTime, and it defaults to 0.
         */
        @SerializedName("optTime")
        private long optTimeX;

        public String getFiletype() {
            return filetype;
        }

        public void setFiletype(String filetype) {
            this.filetype = filetype;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getCrteOptinsNo() {
            return crteOptinsNo;
        }

        public void setCrteOptinsNo(String crteOptinsNo) {
            this.crteOptinsNo = crteOptinsNo;
        }

        public String getCrterNameX() {
            return crterNameX;
        }

        public void setCrterNameX(String crterNameX) {
            this.crterNameX = crterNameX;
        }

        public long getUpdtTimeX() {
            return updtTimeX;
        }

        public void setUpdtTimeX(long updtTimeX) {
            this.updtTimeX = updtTimeX;
        }

        public String getOpterNameX() {
            return opterNameX;
        }

        public void setOpterNameX(String opterNameX) {
            this.opterNameX = opterNameX;
        }

        public String getRidX() {
            return ridX;
        }

        public void setRidX(String ridX) {
            this.ridX = ridX;
        }

        public String getAdmdvsX() {
            return admdvsX;
        }

        public void setAdmdvsX(String admdvsX) {
            this.admdvsX = admdvsX;
        }

        public long getCrteTimeX() {
            return crteTimeX;
        }

        public void setCrteTimeX(long crteTimeX) {
            this.crteTimeX = crteTimeX;
        }

        public String getCrterId() {
            return crterId;
        }

        public void setCrterId(String crterId) {
            this.crterId = crterId;
        }

        public String getContIdX() {
            return contIdX;
        }

        public void setContIdX(String contIdX) {
            this.contIdX = contIdX;
        }

        public String getFileAddr() {
            return fileAddr;
        }

        public void setFileAddr(String fileAddr) {
            this.fileAddr = fileAddr;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getOptinsNo() {
            return optinsNo;
        }

        public void setOptinsNo(String optinsNo) {
            this.optinsNo = optinsNo;
        }

        /**
         * Returned under the suffixed name; this type has no getOptTime.
         */
        public long getOptTimeX() {
            return optTimeX;
        }

        public void setOptTimeX(long optTimeX) {
            this.optTimeX = optTimeX;
        }

        public String getFileInfoId() {
            return fileInfoId;
        }

        public void setFileInfoId(String fileInfoId) {
            this.fileInfoId = fileInfoId;
        }

        public String getOpterId() {
            return opterId;
        }

        public void setOpterId(String opterId) {
            this.opterId = opterId;
        }
    }
}
