/*
 * Callback contract for an Activity's lifecycle events, with one method per event carrying the
 * arguments the Activity itself receives.
 */
package com.zeus.core.api.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity 生命周期事件监听接口
 */
public interface IActivityLifecycle {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Returns true when the implementer has handled the back press; CoreLifecycleDispatcher stops
     * asking further modules once one returns true.
     */
    boolean onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onCreate(Activity activity);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
