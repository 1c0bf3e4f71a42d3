/*
 * Exercises the SDK's public surface under Robolectric: init and its state flags, game config from
 * manifest meta-data, a notification model's content values, and network uploads against a local
 * UploadServer. start puts the meta-data on the app's package info before init, so each test sees
 * exactly the settings it passes, and start(null) clears them.
 */
package com.zeus.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.internal.net.NetworkRequest;
import com.zeus.core.notification.model.NotificationMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import server.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class ZeusCoreTest {

    // Starts the SDK as a game does, with the given manifest meta-data.
    public static Application start(Bundle metaData) {
        Application app = RuntimeEnvironment.getApplication();
        // Writes the meta-data straight into Robolectric's package info, which GameConfig reads
        // back through PackageManager.getApplicationInfo.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        // Passes a wrapper rather than the app, so the assertSame in the next test proves init
        // stores getApplicationContext and not the context it was given.
        ZeusSDK.getInstance().init(new ContextWrapper(app));
        return app;
    }

    @Test
    public void initKeepsAppContextAndMarksState() {
        assertSame(start(null), ZeusSDK.getInstance().getContext());
        assertTrue(ZeusCore.isZeusInit());
        // init sets only the SDK flag; the basic-info flag stays false until setInit.
        assertFalse(ZeusCore.isInit());
        ZeusCore.setInit();
        assertTrue(ZeusCore.isInit());
    }

    @Test
    public void gameConfigComesFromMetaData() {
        Bundle metaData = new Bundle();
        metaData.putString("ZEUS_GAME_NAME", "Tanks");
        metaData.putBoolean("ZEUS_NEED_PACKAGE", true);
        metaData.putBoolean("ZEUS_OFFLINE_GAME", true);
        start(metaData);
        assertEquals("Tanks", ZeusCore.getGameName());
        assertTrue(ZeusCore.isNeedPackage() && ZeusCore.isOfflineGame());
        // Clearing the meta-data makes the same getters return null and false.
        start(null);
        assertNull(ZeusCore.getGameName());
        assertFalse(ZeusCore.isNeedPackage() || ZeusCore.isOfflineGame());
    }

    @Test
    public void notificationRowFillsTimestampOnce() throws Exception {
        NotificationMessageModel model = new NotificationMessageModel();
        model.setMessageId(3);
        ContentValues values = model.toContentValues();
        // Expects five columns, with messageId stored as 3.
        assertEquals(5, values.size());
        assertEquals(3, (int) values.getAsInteger("messageId"));
        long stamp = values.getAsLong("timestamp");
        // Sleeping 5 ms before a second toContentValues shows the timestamp is filled on first use
        // and then kept, not taken afresh on each call.
        Thread.sleep(5);
        assertEquals(stamp, (long) model.toContentValues().getAsLong("timestamp"));
        assertTrue(stamp > 0 && model.toString().contains("timestamp=" + stamp));
        // An explicit timestamp replaces the filled one.
        model.setTimestamp(42);
        assertEquals(42L, (long) model.toContentValues().getAsLong("timestamp"));
    }

    @Test
    public void uploadInfoPostsToTheConfiguredServerAndGetFailsOnErrors() throws Exception {
        UploadServer server = new UploadServer();
        Bundle metaData = new Bundle();
        metaData.putString("ZEUS_GAME_NAME", "Tanks");
        metaData.putString("ZEUS_UPLOAD_URL", server.url());
        String packageName = start(metaData).getPackageName();
        ZeusCore.uploadInfo("login");
        ZeusCore.uploadInfo("pay");
        // Each upload runs on its own thread, so this polls up to 100 times at 50 ms, about 5
        // seconds, until both bodies arrive.
        for (int i = 0; i < 100 && server.bodies.size() < 2; i++) {
            Thread.sleep(50);
        }
        String types = "";
        for (String body : server.bodies) {
            JSONObject json = JSON.parseObject(body);
            types += json.getString("type");
            assertEquals("Tanks" + packageName, json.getString("gameName") + json.getString("packageName"));
        }
        // The two threads can finish in either order, so both concatenations are accepted.
        assertTrue(types.equals("loginpay") || types.equals("paylogin"));
        CompletableFuture<String> result = new CompletableFuture<>();
        // Swapping upload for missing in the URL targets a path the server answers with 404, which
        // get must report through onFailed.
        NetworkRequest.get(server.url().replace("upload", "missing"), new NetworkRequest.Callback() {
            @Override
            public void onSuccess(String response) {
                result.complete(response);
            }

            @Override
            public void onFailed(String message) {
                result.complete("failed " + message);
            }
        });
        assertEquals("failed [http code] 404", result.get(5, TimeUnit.SECONDS));
        // With the upload URL removed, uploadInfo returns before sending, so after 300 ms the
        // server still holds only the two earlier bodies.
        start(null);
        ZeusCore.uploadInfo("exit");
        Thread.sleep(300);
        assertEquals(2, server.bodies.size());
        server.stop();
    }
}
