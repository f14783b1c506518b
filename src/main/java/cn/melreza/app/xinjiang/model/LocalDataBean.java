package cn.melreza.app.xinjiang.model;

/**
 * A local choice: the key that is sent, the value that is shown, and a selection status (1 picked,
 * 0 not) for the evaluation reasons.
 */
public class LocalDataBean {
    private String key;
    private String value;
    private int status;

    public LocalDataBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
