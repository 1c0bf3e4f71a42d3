package com.zeus.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.zeus.core.api.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.api.lifecycle.IActivityLifecycle;
import com.zeus.core.dispatch.CoreLifecycleDispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Activity 生命周期事件监听管理类
 * <p>
 * 主要功能：管理所有 Activity 生命周期事件监听器
 */
public class ActivityLifecycleManager {

    /**
     * Guards only the lazy creation in getInstance; listener access is guarded by the instance
     * monitor through the synchronized methods.
     */
    private static final Object LOCK = new Object();
    private static ActivityLifecycleManager instance;
    /**
     * Kept in registration order, which is the order every event is delivered in and decides which
     * listener wins a back press.
     */
    private List<IActivityLifecycle> listeners;
    /**
     * True only while onDestroy runs; additions and removals made then are ignored.
     */
    private boolean destroying;

    private ActivityLifecycleManager() {
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public static ActivityLifecycleManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ActivityLifecycleManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加 Activity 生命周期事件监听器
     *
     * @param listener 监听器，为空或已添加时忽略
     */
    public synchronized void addActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        // Duplicates are detected by equals and dropped. Additions made during onDestroy are
        // discarded, not kept for the next activity.
        if (!destroying && listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Forwards the result of a launched activity to the core dispatcher and then to all listeners.
     *
     * @param requestCode the request code the activity was started with
     * @param resultCode  the result code it returned
     * @param data        additional result data
     */
    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        // dispatch to sub modules
        CoreLifecycleDispatcher.getInstance().onActivityResult(requestCode, resultCode, data);
        // Every forwarding method follows this order: core dispatcher first, then listeners in
        // registration order. A listener that throws stops delivery to the ones after it.
        if (listeners != null) {
            for (IActivityLifecycle listener : listeners) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Called when the activity has detected the user's press of the back key.
     * Listeners are asked first; the core dispatcher is asked only if none handled it.
     *
     * @return true if the back press was handled
     */
    public synchronized boolean onBackPressed() {
        if (listeners != null) {
            for (IActivityLifecycle listener : listeners) {
                // The first listener returning true ends the loop; later listeners and the core
                // dispatcher are not asked.
                if (listener.onBackPressed()) {
                    return true;
                }
            }
        }
        // Reached only when no listener claimed the press, or none are registered.
        return CoreLifecycleDispatcher.getInstance().onBackPressed();
    }

    /**
     * Forwards a device configuration change to the core dispatcher and then to all listeners.
     *
     * @param newConfig the new device configuration
     */
    public synchronized void onConfigurationChanged(Configuration newConfig) {
        CoreLifecycleDispatcher.getInstance().onConfigurationChanged(newConfig);
        if (listeners != null) {
            for (IActivityLifecycle listener : listeners) {
                listener.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * Called when the activity is starting; forwards to the core dispatcher and then to all listeners.
     *
     * @param activity the activity being created
     */
    public synchronized void onCreate(Activity activity) {
        CoreLifecycleDispatcher.getInstance().onCreate(activity);
        if (listeners != null) {
            for (IActivityLifecycle listener : listeners) {
                listener.onCreate(activity);
            }
        }
    }

    /**
     * Called before the activity is destroyed; forwards to the core dispatcher and to all listeners,
     * then removes all listeners. Adding or removing listeners is ignored while this runs.
     */
    public synchronized void onDestroy() {
        destroying = true;
        // The core dispatcher is told before the listeners, as for every event except back press.
        CoreLifecycleDispatcher.getInstance().onDestroy();
        if (listeners != null) {
            for (IActivityLifecycle listener : listeners) {
                listener.onDestroy();
            }
            // Cleared after notification, so listeners must register again for the next activity;
            // the list object itself is kept.
            listeners.clear();
        }
        destroying = false;
    }

    /**
     * Forwards a new intent delivered to the existing activity instance to the core dispatcher
     * and then to all listeners.
     *
     * @param intent The new intent that was started for the activity.
     */
    public synchronized void onNewIntent(Intent intent) {
        CoreLifecycleDispatcher.getInstance().onNewIntent(intent);
        if (listeners != null) {
            for (IActivityLifecycle listener : listeners) {
                listener.onNewIntent(intent);
            }
        }
    }

    /**
     * Called when the activity is being paused; forwards to the core dispatcher and then to all listeners.
     */
    public synchronized void onPause() {
        CoreLifecycleDispatcher.getInstance().onPause();
        if (listeners != null) {
            for (IActivityLifecycle listener : listeners) {
                listener.onPause();
            }
        }
    }

    /**
     * Forwards the result of a permission request to the core dispatcher and then to all listeners.
     *
     * @param requestCode  The request code of the permission request.
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions.
     */
    public synchronized void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CoreLifecycleDispatcher.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (listeners != null) {
            for (IActivityLifecycle listener : listeners) {
                listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Called when a stopped activity is being re-displayed to the user; forwards to the core
     * dispatcher and then to all listeners.
     */
    public synchronized void onRestart() {
        CoreLifecycleDispatcher.getInstance().onRestart();
        if (listeners != null) {
            for (IActivityLifecycle listener : listeners) {
                listener.onRestart();
            }
        }
    }

    /**
     * Called when the activity starts interacting with the user; forwards to the core dispatcher
     * and then to all listeners.
     */
    public synchronized void onResume() {
        CoreLifecycleDispatcher.getInstance().onResume();
        if (listeners != null) {
            for (IActivityLifecycle listener : listeners) {
                listener.onResume();
            }
        }
    }

    /**
     * Called when the activity becomes visible to the user; forwards to the core dispatcher
     * and then to all listeners.
     */
    public synchronized void onStart() {
        CoreLifecycleDispatcher.getInstance().onStart();
        if (listeners != null) {
            for (IActivityLifecycle listener : listeners) {
                listener.onStart();
            }
        }
    }

    /**
     * Called when the activity is no longer visible to the user; forwards to the core dispatcher
     * and then to all listeners.
     */
    public synchronized void onStop() {
        CoreLifecycleDispatcher.getInstance().onStop();
        if (listeners != null) {
            for (IActivityLifecycle listener : listeners) {
                listener.onStop();
            }
        }
    }

    /**
     * 移除 Activity 生命周期事件监听器
     *
     * @param listener 要移除的监听器
     */
    public synchronized void removeActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        if (!destroying && listener != null) {
            // Ignored during onDestroy, where the list is cleared anyway. Removing a listener that
            // was never added does nothing.
            listeners.remove(listener);
        }
    }

}
