// Stand-in for the MSA SDK (not served by any registry), which asks the device's vendor services for
// the OAID. A device is not rebuilt: this one reports the device's Settings.Secure.ANDROID_ID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        final String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            listener.OnSupport(false, null);
            return 1008612;
        }
        listener.OnSupport(true, () -> id);
        return 0;
    }
}
