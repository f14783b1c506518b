/*
 * Holds three counts as strings, each null until its setter is called.
 */
package cn.melreza.app.xinjiang.model;

public class BjStatusBean {
    /**
     * The counts are Strings, so callers must parse them before doing arithmetic and must handle
     * null or non-numeric text.
     */
    private String backCount;
    private String alreadyCount;
    private String waitCount;
    public String getBackCount() {
        return backCount;
    }
    public void setBackCount(String backCount) {
        this.backCount = backCount;
    }
    public String getAlreadyCount() {
        return alreadyCount;
    }
    public void setAlreadyCount(String alreadyCount) {
        this.alreadyCount = alreadyCount;
    }
    public String getWaitCount() {
        return waitCount;
    }
    public void setWaitCount(String waitCount) {
        this.waitCount = waitCount;
    }

}
