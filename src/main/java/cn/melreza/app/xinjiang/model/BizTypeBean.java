package cn.melreza.app.xinjiang.model;

/**
 * A business type from queryBizTypeInfo; code is sent as bizType.
 */
public class BizTypeBean {
    private String code;
    private String desc;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
