/*
 * Checks the event order ActivityLifecycleManager produces by logging each call from Recorder
 * modules into one shared list. The core Recorder is registered with CoreLifecycleDispatcher and
 * the others as manager listeners, so the expected lists show core events before listener events
 * for most calls and after them for back press. setUp resets shared state before each test.
 */
package com.zeus.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.zeus.core.api.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.dispatch.CoreLifecycleDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleManagerTest {

    /**
     * Static because the core Recorder is static and shared across tests; setUp clears it.
     */
    static final List<String> log = new ArrayList<>();
    static final Recorder core = new Recorder("core");
    final ActivityLifecycleManager manager = ActivityLifecycleManager.getInstance();

    static class Recorder extends ActivityLifecycleAdapter {
        final String name;
        /**
         * The value this Recorder returns from onBackPressed, set per test to make it claim the
         * press or pass it on.
         */
        boolean claimsBack;
        /**
         * Extra action run after logging destroy, so a test can act on the manager from inside its
         * onDestroy.
         */
        Runnable onDestroy = () -> { };

        Recorder(String name) {
            this.name = name;
        }

        void add(String event) {
            log.add(name + ":" + event);
        }

        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { add("result"); }
        @Override public boolean onBackPressed() { add("back"); return claimsBack; }
        @Override public void onConfigurationChanged(Configuration newConfig) { add("config"); }
        @Override public void onCreate(Activity activity) { add("create"); }
        @Override public void onDestroy() { add("destroy"); onDestroy.run(); }
        @Override public void onNewIntent(Intent intent) { add("intent"); }
        @Override public void onPause() { add("pause"); }
        @Override public void onRequestPermissionsResult(int code, String[] permissions, int[] results) { add("permissions"); }
        @Override public void onRestart() { add("restart"); }
        @Override public void onResume() { add("resume"); }
        @Override public void onStart() { add("start"); }
        @Override public void onStop() { add("stop"); }
    }

    @Before
    public void setUp() {
        // The dispatcher ignores a repeat add, so core stays registered once however many tests
        // run.
        CoreLifecycleDispatcher.getInstance().addSubModule(core);
        core.claimsBack = false;
        // The second test shows onDestroy drops every listener, so this clears listeners left by
        // an earlier test; log.clear then discards what that call logged.
        manager.onDestroy();
        log.clear();
    }

    @Test
    public void gameActivityEventsReachCoreThenListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.addActivityLifecycleListener(new Recorder("a"));
        manager.addActivityLifecycleListener(new Recorder("b"));
        manager.onCreate(activity);
        manager.onStart();
        manager.onResume();
        manager.onNewIntent(new Intent());
        manager.onActivityResult(1, Activity.RESULT_OK, null);
        manager.onRequestPermissionsResult(1, new String[0], new int[0]);
        manager.onConfigurationChanged(activity.getResources().getConfiguration());
        manager.onPause();
        manager.onStop();
        manager.onRestart();
        assertFalse(manager.onBackPressed());
        manager.onDestroy();
        List<String> expected = new ArrayList<>();
        // Ten events, each expected in the order core, a, b; for create that gives core:create,
        // a:create, b:create.
        for (String event : "create start resume intent result permissions config pause stop restart".split(" ")) {
            expected.addAll(asList("core:" + event, "a:" + event, "b:" + event));
        }
        // Back press reaches listeners a and b before core, while destroy reaches core first.
        expected.addAll(asList("a:back", "b:back", "core:back", "core:destroy", "a:destroy", "b:destroy"));
        assertEquals(expected, log);
    }

    @Test
    public void backPressDuplicatesAndDestroyFollowTheRules() {
        Recorder first = new Recorder("a");
        manager.addActivityLifecycleListener(first);
        // Added twice, yet a logs once per back press in the later call, so the manager keeps one
        // entry per listener.
        manager.addActivityLifecycleListener(first);
        manager.addActivityLifecycleListener(new Recorder("b"));
        first.claimsBack = true;
        // a claims the press, so only a:back is logged and neither b nor core is asked.
        assertTrue(manager.onBackPressed());
        first.claimsBack = false;
        core.claimsBack = true;
        // Now a and b pass and core claims, giving a:back, b:back, core:back.
        assertTrue(manager.onBackPressed());
        // c removes itself while the result event is delivered and logs nothing; it then receives
        // no destroy event.
        manager.addActivityLifecycleListener(new Recorder("c") {
            @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
                manager.removeActivityLifecycleListener(this);
            }
        });
        manager.onActivityResult(1, 0, null);
        // A listener added during onDestroy: the expected log shows late receiving neither destroy
        // nor the following start.
        first.onDestroy = () -> manager.addActivityLifecycleListener(new Recorder("late"));
        manager.onDestroy();
        // After destroy only core:start is expected, so destroy left no listeners behind.
        manager.onStart();
        assertEquals(asList("a:back", "a:back", "b:back", "core:back", "core:result", "a:result", "b:result",
                "core:destroy", "a:destroy", "b:destroy",
                "core:start"), log);
    }
}
