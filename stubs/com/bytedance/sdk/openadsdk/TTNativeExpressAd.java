// Stand-in for the CSJ ad SDK (an ad service, not served here): it reaches no server and makes no
// ad content; TTAdSdk and StandInAdNative drive the listeners the way the service would.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void setSlideIntervalTime(int intervalTime);

    int getInteractionType();

    void render();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
