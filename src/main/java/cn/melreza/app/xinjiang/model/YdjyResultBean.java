/*
 * Holds one result record as a nested structure: a single BaseinfoBean of personal details plus
 * two lists, one of InsuredinfoBean entries and one of ApplyinfoBean entries. Every leaf value is
 * a String, so dates, codes and flags are kept as raw text with no parsing, range check or
 * validation. The classes carry no logic and share no state. Each field is null until its setter
 * runs, and nothing here replaces a null list with an empty one.
 */
package cn.melreza.app.xinjiang.model;

import java.util.List;

public class YdjyResultBean {

    /**
     * Null until setBaseinfo runs, and getBaseinfo hands back the field directly, so callers
     * reading nested fields must check it first.
     */
    private BaseinfoBean baseinfo;
    private List<InsuredinfoBean> insuredinfo;
    private List<ApplyinfoBean> applyinfo;

    public BaseinfoBean getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(BaseinfoBean baseinfo) {
        this.baseinfo = baseinfo;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this bean. It is null if setInsuredinfo was never called.
     */
    public List<InsuredinfoBean> getInsuredinfo() {
        return insuredinfo;
    }

    /**
     * Keeps the caller's list reference as given, including null, so later changes to that list
     * show through getInsuredinfo.
     */
    public void setInsuredinfo(List<InsuredinfoBean> insuredinfo) {
        this.insuredinfo = insuredinfo;
    }

    /**
     * Same reference behaviour as getInsuredinfo: it returns the stored list, possibly null, with
     * no defensive copy.
     */
    public List<ApplyinfoBean> getApplyinfo() {
        return applyinfo;
    }

    public void setApplyinfo(List<ApplyinfoBean> applyinfo) {
        this.applyinfo = applyinfo;
    }

    /**
     * Personal details of one person. Birthday, sex and idcard are free-form Strings, so any
     * format check must happen where the values are read.
     */
    public static class BaseinfoBean {

        private String birthday;
        private String address;
        private String idcard;
        private String sex;
        private String name;
        private String telephone;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * One insured entry. Its telephone is separate from the telephone in BaseinfoBean, and this
     * code never links or synchronises the two.
     */
    public static class InsuredinfoBean {

        private String districtCode;
        private String corpName;
        private String persName;
        private String officialName;
        private String telephone;
        private String personType;

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }

        public String getPersName() {
            return persName;
        }

        public void setPersName(String persName) {
            this.persName = persName;
        }

        public String getOfficialName() {
            return officialName;
        }

        public void setOfficialName(String officialName) {
            this.officialName = officialName;
        }

        public String getPersonType() {
            return personType;
        }

        public void setPersonType(String personType) {
            this.personType = personType;
        }
    }

    /**
     * One application entry. beginDate and endDate are text, so comparing or ordering them needs
     * parsing by the caller. auditFlag and auditRefuse are stored independently, with no check
     * that they agree.
     */
    public static class ApplyinfoBean {

        private String auditFlag;
        private String centerId;
        private String beginDate;
        private String serialApply;
        private String auditRefuse;
        private String endDate;
        private String hospLevel;
        private String hospitalName;

        public String getAuditFlag() {
            return auditFlag;
        }

        public void setAuditFlag(String auditFlag) {
            this.auditFlag = auditFlag;
        }

        public String getCenterId() {
            return centerId;
        }

        public void setCenterId(String centerId) {
            this.centerId = centerId;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getSerialApply() {
            return serialApply;
        }

        public void setSerialApply(String serialApply) {
            this.serialApply = serialApply;
        }

        public String getAuditRefuse() {
            return auditRefuse;
        }

        public void setAuditRefuse(String auditRefuse) {
            this.auditRefuse = auditRefuse;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getHospLevel() {
            return hospLevel;
        }

        public void setHospLevel(String hospLevel) {
            this.hospLevel = hospLevel;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }
    }
}
