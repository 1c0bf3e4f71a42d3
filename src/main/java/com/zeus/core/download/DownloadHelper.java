/*
 * Downloads an APK over HTTP on a new thread: download hands the request to an ApkDownloadTask,
 * and copy does the transfer, writing the response body to a file and reporting whole-number
 * progress to the listener.
 */
package com.zeus.core.download;

import android.app.Activity;

import com.zeus.core.api.downloader.ApkDownloadInfo;
import com.zeus.core.api.downloader.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APK 下载工具类
 */
public class DownloadHelper {

    /**
     * 下载 APK（后台线程）
     */
    public void download(Activity activity, ApkDownloadInfo info, OnDownloadListener listener) {
        new Thread(new ApkDownloadTask(activity, this, info, listener)).start();
    }

    /**
     * Copies url's body into file with progress from Content-Length; throws unless HTTP 200.
     */
    void copy(String url, File file, OnDownloadListener listener) throws IOException {
        // A status other than 200 throws before the file stream is opened, so no file is created
        // for that response.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("[http code] " + code);
        }
        // getContentLength returns -1 when the length is unknown, and then progress is never
        // reported.
        long total = connection.getContentLength();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            // Starting at -1 makes the first chunk reported even when it rounds down to 0 percent.
            int percent = -1;
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
                done += read;
                // done is a long, so done * 100 can't overflow for large files. For a 100000-byte
                // body, a first read of 8192 bytes gives 819200 / 100000 = 8, so onProgress(8); a
                // read that leaves the percent unchanged reports nothing.
                if (total > 0 && done * 100 / total != percent) {
                    percent = (int) (done * 100 / total);
                    listener.onProgress(percent);
                }
            }
        }
    }
}
