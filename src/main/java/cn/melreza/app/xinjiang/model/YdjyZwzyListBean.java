/*
 * Flat record mapped by Gson, as the SerializedName annotations show, with identifiers held as
 * long and the other numeric values as int. Two fields carry an X suffix in Java while their JSON
 * keys stay plain idCard and name. The annotations tie each field to its key, so renaming a field
 * does not change the key. The class has no logic beyond its accessors.
 */
package cn.melreza.app.xinjiang.model;

import com.google.gson.annotations.SerializedName;

public class YdjyZwzyListBean {

    private int applyType;
    /**
     * The JSON key idCard feeds this long field, so the incoming value must be a whole number
     * within the long range. Any leading zeros are not kept once the value is stored.
     */
    @SerializedName("idCard")
    private long idCardX;
    private String applyReason;
    @SerializedName("name")
    private String nameX;
    private int medicalRegistrationNumber;
    /**
     * startTime and endTime are plain ints with no unit conversion here. When Gson finds no key
     * for a primitive field, the field stays at its default of 0.
     */
    private int startTime;
    private int endTime;
    /**
     * The annotation names the key explicitly, so the mapping still holds if the field is renamed.
     */
    @SerializedName("personNo")
    private long personNo;
    private int administrativeArea;
    private int medicalArea;
    private int resettleRegistrationId;
    private int resettleRegistrationHospitalId;

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public long getIdCardX() {
        return idCardX;
    }

    public void setIdCardX(long idCardX) {
        this.idCardX = idCardX;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getNameX() {
        return nameX;
    }

    public void setNameX(String nameX) {
        this.nameX = nameX;
    }

    public int getMedicalRegistrationNumber() {
        return medicalRegistrationNumber;
    }

    public void setMedicalRegistrationNumber(int medicalRegistrationNumber) {
        this.medicalRegistrationNumber = medicalRegistrationNumber;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public long getPersonNo() {
        return personNo;
    }

    public void setPersonNo(long personNo) {
        this.personNo = personNo;
    }

    public int getAdministrativeArea() {
        return administrativeArea;
    }

    public void setAdministrativeArea(int administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public int getMedicalArea() {
        return medicalArea;
    }

    public void setMedicalArea(int medicalArea) {
        this.medicalArea = medicalArea;
    }

    public int getResettleRegistrationId() {
        return resettleRegistrationId;
    }

    public void setResettleRegistrationId(int resettleRegistrationId) {
        this.resettleRegistrationId = resettleRegistrationId;
    }

    public int getResettleRegistrationHospitalId() {
        return resettleRegistrationHospitalId;
    }

    public void setResettleRegistrationHospitalId(int resettleRegistrationHospitalId) {
        this.resettleRegistrationHospitalId = resettleRegistrationHospitalId;
    }
}
