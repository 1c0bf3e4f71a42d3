package com.zeus.core.api.downloader;

import java.io.File;

/**
 * APK 下载监听，called on the download thread
 */
public interface OnDownloadListener {

    void onProgress(int percent);

    void onSuccess(File apk);

    void onFailed(String message);
}
