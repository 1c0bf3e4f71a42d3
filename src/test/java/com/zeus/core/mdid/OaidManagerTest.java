/*
 * Checks that OaidManager hands out an OAID only once enabled and initialised library first, using
 * a device ID that the Mdid SDK stub reads from Settings.Secure.ANDROID_ID.
 */
package com.zeus.core.mdid;

import static org.junit.Assert.*;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {

    final Context context = RuntimeEnvironment.getApplication();

    void init(String deviceId) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        OaidManager.initLibrary(context);
        OaidManager.initMdid(context);
    }

    // One test: OaidManager's state is static, and the refusals need it fresh.
    @Test
    public void initDeliversTheDeviceOaidOnlyWhenEnabledAndInOrder() {
        init("disabled");
        OaidManager.setEnabled(true);
        OaidManager.initMdid(context);
        // Enabling and then calling initMdid alone, without a fresh initLibrary, is expected to
        // give no OAID.
        assertNull(OaidManager.getOaid());
        init("device-oaid");
        assertEquals("device-oaid", OaidManager.getOaid());
        init(null);
        // With no ANDROID_ID the stub reports no support, and the OAID already delivered is
        // expected to stay.
        assertEquals("device-oaid", OaidManager.getOaid());
    }
}
