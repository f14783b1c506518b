/*
 * Setter-only holder for the reply to ocrIdCard. If Gson serializes it, the field names become the
 * JSON keys, so renaming a field changes what the page receives. Fields never set stay null, and
 * GsonUtils.toJson drops them unless includeNulls is true.
 */
package com.syrirex.ro.sdk;

/** The answer to the H5 page's ocrIdCard: code 20 read, 21 failed, 22 error, 10 cancelled. */
public class IDCardResponseEntity {

    /**
     * Stays 0 until setCode is called, and 0 is none of the listed codes, so a reply built without
     * it means none of read, failed, error or cancelled.
     */
    private int code;
    private String message;
    /**
     * Null until setData is called; with includeNulls false the data key is left out entirely
     * rather than written as null.
     */
    private IDCardData data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(IDCardData data) {
        this.data = data;
    }

    public static class IDCardData {

        private String address;
        private String birth;
        private String cardType;
        private String endDate;
        private String errorMsg;
        private String idNo;
        private String issue;
        private String name;
        private String nation;
        /**
         * A String, so a picture must be encoded as text before it is set here.
         */
        private String photo;
        private String sex;
        private String startDate;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    }
}
