package cn.melreza.app.xinjiang.model;

/**
 * A file from getFileBase64: content in Base64, its name and type.
 */
public class DownLoadFileBean {
    private String fileBase64;
    private String fileName;
    private String fileType;

    public String getFileBase64() {
        return fileBase64;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }
}
