/*
 * Read-only holder for one insured-person record, filled by deserialization since it has no
 * setters or constructor.
 */
package cn.melreza.app.xinjiang.model;

/**
 * An insured-person record from getInsPsnList; psnInsuStas "1" = insured now.
 */
public class PersonInfoBean {
    /**
     * A String, so compare it with equals against "1", never with ==.
     */
    private String psnInsuStas;
    private String insuAdmdvsName;
    private String poolareaNo;
    private String rid;

    public String getPsnInsuStas() {
        return psnInsuStas;
    }

    public String getInsuAdmdvsName() {
        return insuAdmdvsName;
    }

    public String getPoolareaNo() {
        return poolareaNo;
    }

    public String getRid() {
        return rid;
    }
}
