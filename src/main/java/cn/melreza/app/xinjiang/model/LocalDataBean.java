package cn.melreza.app.xinjiang.model;

/**
 * A key and the text shown for it in wheels and lists; status 1 = chosen.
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
