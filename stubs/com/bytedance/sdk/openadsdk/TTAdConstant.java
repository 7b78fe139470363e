// Stand-in for the CSJ ad SDK (an ad service, not served here): it reaches no server and makes no
// ad content; TTAdSdk and StandInAdNative drive the listeners the way the service would.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;

    enum RitScenes { GAME_GIFT_BONUS }
}
