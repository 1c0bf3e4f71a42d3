/*
 * Captures the arguments of one DownloadLauncher.launch call in a Runnable, so building the task
 * and starting the download can happen at different times.
 */
package com.zeus.core.download;

import android.app.Activity;

import com.zeus.core.api.downloader.ApkDownloadInfo;
import com.zeus.core.api.downloader.OnDownloadListener;

final class ApkDownloadTask implements Runnable {
    final ApkDownloadInfo downloadInfo;
    final OnDownloadListener listener;
    final DownloadHelper helper;
    final Activity activity;

    ApkDownloadTask(Activity activity, DownloadHelper helper, ApkDownloadInfo downloadInfo, OnDownloadListener listener) {
        this.activity = activity;
        this.helper = helper;
        this.downloadInfo = downloadInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Passes the four stored references through unchanged, so each call to run starts another
        // launch.
        DownloadLauncher.launch(activity, helper, downloadInfo, listener);
    }
}
