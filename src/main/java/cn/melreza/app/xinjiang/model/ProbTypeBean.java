package cn.melreza.app.xinjiang.model;

public class ProbTypeBean {
    private String ProbType;
    private String ProbID;

    /**
     * The second argument becomes ProbID despite its parameter name, so pass the type first and
     * then the ID.
     */
    public ProbTypeBean(String probType, String probType1) {
        ProbType=probType;
        ProbID=probType1;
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
