/*
 * Performs HTTP calls with HttpURLConnection, each on a new thread of its own: get passes a GET's
 * body or error to a Callback, and uploadInfo posts a JSON description of the game and device and
 * only logs the outcome. Both go through request, which sends a POST when given a body and throws
 * on any status other than 200, so failures surface as exception messages.
 */
package com.zeus.core.internal.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.config.GameConfig;
import com.zeus.core.mdid.OaidManager;
import com.zeus.core.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 网络请求
 * <p>
 * Every request runs on a background thread of its own; results arrive there too.
 */
public final class NetworkRequest {

    private static final String LOG_TAG = "com.zeus.core.internal.net.NetworkRequest";

    /**
     * Both methods are called on the request's background thread, not on the caller's thread.
     */
    public interface Callback {

        void onSuccess(String response);

        void onFailed(String message);
    }

    /**
     * GET 请求：the body on HTTP 200, else a failure message
     */
    public static void get(final String url, final Callback callback) {
        new Thread(() -> {
            String response;
            try {
                response = request(url, null);
            } catch (Exception e) {
                // The message is the exception's, such as [http code] 404 from request when the
                // path doesn't exist.
                callback.onFailed(e.getMessage());
                return;
            }
            // onSuccess is called outside the try, so an exception thrown by the callback itself
            // is not turned into an onFailed call.
            callback.onSuccess(response);
        }).start();
    }

    /**
     * 上传信息：POST {type, gameName, packageName, oaid} to the ZEUS_UPLOAD_URL meta-data
     */
    public static void uploadInfo(final String type) {
        final String url = GameConfig.getUploadUrl();
        // With no ZEUS_UPLOAD_URL in the meta-data nothing is sent and no thread is started.
        if (TextUtils.isEmpty(url)) {
            LogUtils.w(LOG_TAG, "[upload info failed] upload url is empty.");
            return;
        }
        JSONObject info = new JSONObject();
        info.put("type", type);
        info.put("gameName", GameConfig.getGameName());
        info.put("packageName", ZeusSDK.getInstance().getContext().getPackageName());
        info.put("oaid", OaidManager.getOaid());
        // The body is built on the caller's thread before the request thread starts; fastjson
        // leaves out keys whose value is null, such as gameName when it isn't configured.
        final String body = info.toJSONString();
        new Thread(() -> {
            try {
                // The response body is only logged; failures are logged as warnings and never
                // reported to the caller.
                LogUtils.d(LOG_TAG, "[upload info result] " + request(url, body));
            } catch (Exception e) {
                LogUtils.w(LOG_TAG, "[upload info failed] " + e.getMessage());
            }
        }).start();
    }

    /**
     * A GET, or a JSON POST when body is not null; throws for any status but 200.
     */
    private static String request(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            // Enabling output makes HttpURLConnection send the request as a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the status sends the request, after the body has been written and its stream
        // closed.
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("[http code] " + code);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
        // The body is decoded as UTF-8 whatever charset the server declares.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
