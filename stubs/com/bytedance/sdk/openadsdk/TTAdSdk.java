// Stand-in for the CSJ ad SDK (an ad service, not served here): it reaches no server and makes no
// ad content; TTAdSdk and StandInAdNative drive the listeners the way the service would.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager manager;

    public static void init(Context context, final TTAdConfig config) {
        Log.i("TTAdSdk", "init " + config.appName + " (" + config.appId + ")");
        manager = new TTAdManager() {
            @Override
            public void requestPermissionIfNecessary(Context context) {
                // The stand-in reads no phone state or location, so there is nothing to ask for.
            }

            @Override
            public TTAdNative createAdNative(Context context) {
                return new StandInAdNative(context);
            }
        };
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
