package com.syrirex.ro.entity;

import android.graphics.Bitmap;

/** What the card reader read from an ID card; errorMsg and photo stay empty where it gives none. */
public class CardReadInfo {

    public static final String TYPE_ID_CARD = "居民身份证";

    private String address;
    private String birth;
    private String cardType;
    private String endDate;
    private String errorMsg;
    private String idNo;
    private String issue;
    private String name;
    private String nation;
    private Bitmap photo;
    private String sex;
    private String startDate;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
