/*
 * Implements every IActivityLifecycle callback as a no-op, so a subclass, such as the test
 * Recorder, overrides only the events it reacts to and inherits empty handling for the rest.
 */
package com.zeus.core.api.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity 生命周期事件监听适配器
 * <p>
 * Empty bodies, so a game overrides only the events it needs; back press is not handled.
 */
public abstract class ActivityLifecycleAdapter implements IActivityLifecycle {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Returning false leaves the back press unclaimed, so a dispatcher that stops at the first
     * true goes on to ask the next module.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
