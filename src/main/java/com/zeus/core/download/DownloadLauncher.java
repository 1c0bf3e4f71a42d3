package com.zeus.core.download;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.zeus.core.api.downloader.ApkDownloadInfo;
import com.zeus.core.api.downloader.OnDownloadListener;

import java.io.File;

/**
 * APK 下载执行类
 */
final class DownloadLauncher {

    /**
     * Checks the info, saves the APK into the activity's external Download folder and ends in
     * onSuccess, or in onFailed with the partial file deleted.
     */
    static void launch(Activity activity, DownloadHelper helper, ApkDownloadInfo info, OnDownloadListener listener) {
        if (info == null || TextUtils.isEmpty(info.getUrl()) || TextUtils.isEmpty(info.getFileName())) {
            listener.onFailed("[download failed] url or file name is empty.");
            return;
        }
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), info.getFileName());
        try {
            helper.copy(info.getUrl(), file, listener);
        } catch (Exception e) {
            file.delete();
            listener.onFailed("[download failed] " + e.getMessage());
            return;
        }
        listener.onSuccess(file);
    }
}
