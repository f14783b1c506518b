/*
 * Pairs a problem type with an ID, both set by the constructor and changeable later through
 * setters.
 */
package cn.melreza.app.xinjiang.model;

public class ProbTypeBean {
    /**
     * Fields start with a capital letter, so a mapper using field names sees ProbType and ProbID
     * as keys.
     */
    private String ProbType;
    private String ProbID;

    /**
     * The type comes first, then the ID.
     */
    public ProbTypeBean(String probType, String probID) {
        ProbType=probType;
        ProbID=probID;
    }

    public String getProbType() {
        return ProbType;
    }

    public void setProbType(String probType) {
        ProbType = probType;
    }

    public String getProbID() {
        return ProbID;
    }

    public void setProbID(String probID) {
        ProbID = probID;
    }
}
