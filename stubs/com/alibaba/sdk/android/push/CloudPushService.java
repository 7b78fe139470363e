// Stand-in for Alibaba Cloud push (a service not served here). It reaches no server: register
// answers onSuccess with a device id that it makes.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

public class CloudPushService {
    public void register(Context context, CommonCallback callback) {
        callback.onSuccess(UUID.randomUUID().toString().replace("-", ""));
    }
}
