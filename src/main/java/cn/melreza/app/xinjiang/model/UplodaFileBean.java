package cn.melreza.app.xinjiang.model;

/**
 * The stored file's URLs from /app/base/file/upload.
 */
public class UplodaFileBean {
    private String absoluteUrl;

    public String getAbsoluteUrl() {
        return absoluteUrl;
    }
}
