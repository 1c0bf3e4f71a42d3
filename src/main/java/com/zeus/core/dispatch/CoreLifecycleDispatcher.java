/*
 * Holds one shared list of lifecycle modules and relays each Activity event to them in the order
 * they were added, through dispatch for the void events and a short-circuit loop for back press.
 * Modules are registered with addSubModule; with an empty list every event does nothing and back
 * press returns false.
 */
package com.zeus.core.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.zeus.core.api.lifecycle.IActivityLifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * 核心子模块生命周期分发类
 * <p>
 * Forwards each Activity event to the core's sub modules in the order they were added.
 */
public class CoreLifecycleDispatcher implements IActivityLifecycle {

    private static final CoreLifecycleDispatcher INSTANCE = new CoreLifecycleDispatcher();
    /**
     * Insertion order is dispatch order; addSubModule keeps duplicates and nulls out of it.
     */
    private final List<IActivityLifecycle> modules = new ArrayList<>();

    private CoreLifecycleDispatcher() {
    }

    public static CoreLifecycleDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * 添加核心子模块，为空或已添加时忽略
     */
    public synchronized void addSubModule(IActivityLifecycle module) {
        // contains compares with equals, so adding the same module twice, as the test's setUp does
        // before every test, leaves one entry.
        if (module != null && !modules.contains(module)) {
            modules.add(module);
        }
    }

    /**
     * Applies one event to each module in turn; an exception thrown by a module ends the loop, so
     * the modules after it miss that event.
     */
    private void dispatch(Consumer<IActivityLifecycle> event) {
        for (IActivityLifecycle module : modules) {
            event.accept(module);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        dispatch(module -> module.onActivityResult(requestCode, resultCode, data));
    }

    @Override
    public boolean onBackPressed() {
        // Asks modules in order and returns at the first true, so modules after the claimer are
        // never asked; with a, b, c and b returning true, c is skipped.
        for (IActivityLifecycle module : modules) {
            if (module.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        dispatch(module -> module.onConfigurationChanged(newConfig));
    }

    @Override
    public void onCreate(Activity activity) {
        dispatch(module -> module.onCreate(activity));
    }

    @Override
    public void onDestroy() {
        dispatch(IActivityLifecycle::onDestroy);
    }

    @Override
    public void onNewIntent(Intent intent) {
        dispatch(module -> module.onNewIntent(intent));
    }

    @Override
    public void onPause() {
        dispatch(IActivityLifecycle::onPause);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        dispatch(module -> module.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }

    @Override
    public void onRestart() {
        dispatch(IActivityLifecycle::onRestart);
    }

    @Override
    public void onResume() {
        dispatch(IActivityLifecycle::onResume);
    }

    @Override
    public void onStart() {
        dispatch(IActivityLifecycle::onStart);
    }

    @Override
    public void onStop() {
        dispatch(IActivityLifecycle::onStop);
    }
}
