// Stand-in for the CSJ ad SDK (an ad service, not served here): it reaches no server and makes no
// ad content; TTAdSdk and StandInAdNative drive the listeners the way the service would.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers each load on the main thread LOAD_MILLIS after the request, as an ad from the network
 * would arrive. A slot without a code id is refused through the listener's onError.
 */
class StandInAdNative implements TTAdNative {
    static final long LOAD_MILLIS = 300;
    static final int ERROR_NO_CODE_ID = -1;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    private interface Refusal {
        void onError(int code, String message);
    }

    private static void answer(AdSlot adSlot, Refusal refusal, Runnable load) {
        MAIN.postDelayed(() -> {
            if (TextUtils.isEmpty(adSlot.codeId)) {
                refusal.onError(ERROR_NO_CODE_ID, "code id is empty");
            } else {
                load.run();
            }
        }, LOAD_MILLIS);
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        answer(adSlot, listener::onError, () -> {
            listener.onRewardVideoAdLoad(new RewardVideoAd(adSlot));
            listener.onRewardVideoCached();
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        answer(adSlot, listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(new FullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        answer(adSlot, listener::onError, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.adCount; i++) {
                ads.add(new ExpressAd(adSlot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    /** Showing plays the video through to the end and grants the slot's reward. */
    private static class RewardVideoAd implements TTRewardVideoAd {
        private final AdSlot adSlot;
        private RewardAdInteractionListener listener;

        RewardVideoAd(AdSlot adSlot) {
            this.adSlot = adSlot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // A stand-in video advertises no app, so nothing is ever downloaded.
        }

        @Override
        public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, adSlot.rewardAmount, adSlot.rewardName);
            listener.onAdClose();
        }
    }

    /** Showing plays the video through to the end. */
    private static class FullScreenVideoAd implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        }
    }

    /** Renders a plain grey view of the slot's accepted express size (dp), on the main thread. */
    private class ExpressAd implements TTNativeExpressAd {
        private final AdSlot adSlot;
        private ExpressAdInteractionListener listener;

        ExpressAd(AdSlot adSlot) {
            this.adSlot = adSlot;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // Never called for this ad: it opens a page and downloads no app.
        }

        @Override
        public void setSlideIntervalTime(int intervalTime) {
            // One ad is rendered, so there is nothing to slide to.
        }

        @Override
        public int getInteractionType() {
            return 2; // a landing page, not TTAdConstant.INTERACTION_TYPE_DOWNLOAD
        }

        @Override
        public void render() {
            MAIN.post(() -> {
                float density = context.getResources().getDisplayMetrics().density;
                View view = new View(context);
                view.setBackgroundColor(Color.LTGRAY);
                view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(adSlot.expressViewWidth * density),
                        Math.round(adSlot.expressViewHeight * density)));
                listener.onRenderSuccess(view, adSlot.expressViewWidth, adSlot.expressViewHeight);
            });
        }
    }
}
