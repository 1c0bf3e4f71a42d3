package com.zeus.core.api.downloader;

/**
 * APK 下载信息：the APK's url and the file name to save it under
 */
public class ApkDownloadInfo {

    private String url;
    private String fileName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
