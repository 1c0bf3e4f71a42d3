/*
 * Runs DownloadHelper against a local HttpServer and waits for the listener result, which the test
 * class receives itself: a File on success or a message on failure, completed into a
 * CompletableFuture with a 5-second limit.
 */
package com.zeus.core.download;

import static org.junit.Assert.*;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.zeus.core.api.downloader.ApkDownloadInfo;
import com.zeus.core.api.downloader.OnDownloadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest implements OnDownloadListener {

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * 100000 bytes, so the 8192-byte buffer takes several reads and progress is reported many
     * times.
     */
    final byte[] apk = new byte[100000];
    /**
     * volatile because onProgress writes it on the download thread while the test thread reads it.
     */
    volatile int progress;
    CompletableFuture<Object> result;

    @Override
    public void onProgress(int percent) {
        progress = percent;
    }

    @Override
    public void onSuccess(File apk) {
        result.complete(apk);
    }

    @Override
    public void onFailed(String message) {
        result.complete(message);
    }

    // Serves the APK at /game.apk; the result is the downloaded file or the failure message.
    Object download(String path, String fileName) throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            // Sending the length sets Content-Length, so copy can report progress up to 100.
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        ApkDownloadInfo info = new ApkDownloadInfo();
        // An empty path keeps the URL empty, so the download ends in a failure message without any
        // request.
        info.setUrl(path.isEmpty() ? path : "http://127.0.0.1:" + server.getAddress().getPort() + path);
        info.setFileName(fileName);
        result = new CompletableFuture<>();
        new DownloadHelper().download(activity, info, this);
        return result.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void downloadSavesTheApk() throws Exception {
        // A seeded Random gives the same bytes on every run, and any byte copied wrongly shows up
        // in the array comparison.
        new Random(1).nextBytes(apk);
        File file = (File) download("/game.apk", "game.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(100, progress);
    }

    @Test
    public void downloadFailsWithoutUrlOrOnErrorStatus() throws Exception {
        assertTrue(download("", "game.apk") instanceof String);
        // Only /game.apk has a handler, so /none.apk draws a 404 and the failure message wraps
        // [http code] 404.
        assertEquals("[download failed] [http code] 404", download("/none.apk", "none.apk"));
        // The failed download must leave no file behind.
        assertFalse(new File(activity.getExternalFilesDir("Download"), "none.apk").exists());
    }
}
