/*
 * Drives the TTAd SDK through static state. init configures the SDK and runs from MyApp.onCreate;
 * initNative must then receive the main Activity, which creates mTTAdNative and finds the express
 * container, before any req* method is used. Rewarded and full-screen videos are stored when
 * loaded and shown on MainActivity's UI thread once cached. When closed, they call
 * window.onSyAdClose with 'complete' or 'skip'. Native and banner express ads render into
 * mExpressContainer, whose parent is moved to the screen bottom; hideExpressView and
 * showExpressView toggle that container.
 */
package cus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sy.game.tapmoney.R;

import demo.MainActivity;

import java.util.List;

import layaair.game.browser.ConchJNI;

public class CSJADHolder {
    /**
     * Created by initNative; every req* method loads through it.
     */
    public static TTAdNative mTTAdNative;
    private static String CSJ_LOG_TAG="ttad";
    /**
     * Holds the loaded rewarded ad from onRewardVideoAdLoad until onRewardVideoCached shows it and
     * sets this back to null.
     */
    public static TTRewardVideoAd mttRewardVideoAd;
    /**
     * Holds the loaded full-screen ad from onFullScreenVideoAdLoad until onFullScreenVideoCached
     * shows it and sets this back to null.
     */
    public static TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Set true by the full-screen onVideoComplete and reset to false by each reqFullScreenAD.
     */
    public static boolean isAdComplete=false;
    /**
     * Decides the string the full-screen onAdClose sends: true gives 'skip', false gives
     * 'complete'.
     */
    private static boolean isSkipped=false;
    /**
     * Result of the rewarded ad's onRewardVerify, forced back to false by onSkippedVideo; decides
     * the string its onAdClose sends.
     */
    private static boolean isRewarded=false;

    /**
     * Most recent express ad, native or banner; each successful load replaces it.
     */
    public static TTNativeExpressAd mTTAd;
    /**
     * Set only when a native express ad starts rendering; onRenderFail logs the milliseconds
     * elapsed since then.
     */
    private static long startTime=0;
    /**
     * Lets onDownloadActive log only on its first call; nothing in this class sets it back to
     * false.
     */
    public static boolean mHasShowDownloadActive=false;
    /**
     * Red stroke paint, width 5, built by init.
     */
    public static Paint sPaint;
    /**
     * Found in the Activity given to initNative; express ad views are put here, and its parent is
     * what gets repositioned.
     */
    public static FrameLayout mExpressContainer;
    /**
     * Overwritten by each reqNativeExpressAd or reqBannerExpressAd call with the caller's value.
     */
    private static int expectedViewHeight;
    /**
     * Last rendered express view, read by the Runnable posted in onRenderSuccess to measure the
     * ad's height.
     */
    public static View adView;

    //TTAdSdk初始化
    public static void init(Context context){
        // Builds the SDK config and initialises the SDK; this comes before initNative, which asks
        // TTAdSdk for the ad manager.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_CSJ_APP_ID")
                .useTextureView(false)
                .appName("点击大富翁")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType(4, 5)
                .supportMultiProcess(false)
                .build());
        sPaint = new Paint();
        sPaint.setColor(Color.RED);
        sPaint.setStyle(Paint.Style.STROKE);
        sPaint.setStrokeWidth(5.0f);
    }

    /**
     * The Context must be an Activity, because of the cast on the last line; the ad loader is
     * created from the application context, while the container lookup uses the Activity itself.
     */
    public static void initNative(Context context){
        TTAdManager mTTAdManager = getTTAdManager();
        mTTAdManager.requestPermissionIfNecessary(context);
        mTTAdNative = mTTAdManager.createAdNative(context.getApplicationContext());
        mExpressContainer = ((Activity)context).findViewById(R.id.express_container);
    }

    //获取TTAdManager
    public static TTAdManager getTTAdManager() {
        return TTAdSdk.getAdManager();
    }


    // 请求激励视频广告
    public static void reqRewardVideoAD(String ID){
        // Reset per request; only a verified reward that was not skipped sets it true.
        isRewarded=false;
        //AdSlot对象承载本次请求的广告位配置信息
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("")//用户id
                .setOrientation(demo.MainActivity.instance.getResources().getConfiguration().orientation)//期望视频的播放方向
                .setMediaExtra("media_extra") //用户透传的额外参数(可选)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load only logs; no onSyAdClose call is made, so JS gets no close event
                // for this request.
                Log.i(CSJ_LOG_TAG, "loadRewardVideoAd error: "+message);
            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                Log.i(CSJ_LOG_TAG, "rewardVideoAd video cached");
                // 视频缓存完成后就进行展示
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The extra thread only hands the work to runOnUiThread, so the ad is
                        // shown from MainActivity's UI thread.
                        demo.MainActivity.instance.runOnUiThread(new Runnable(){
                            @Override
                            public void run(){
                                // Null if the cached callback comes after this ad was already
                                // shown, and then nothing is shown.
                                if (mttRewardVideoAd != null) {
                                    //在获取到广告后展示
                                    mttRewardVideoAd.showRewardVideoAd(demo.MainActivity.instance, TTAdConstant.RitScenes.GAME_GIFT_BONUS, "scenes_test");
                                    // Cleared after showing so a later cached callback cannot show
                                    // the same ad object twice.
                                    mttRewardVideoAd = null;
                                }
                            }
                        });
                    }
                }).start();
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i(CSJ_LOG_TAG, "rewardVideoAd loaded");
                // Stored so onRewardVideoCached can show it; the listeners below are attached
                // first, in this same callback.
                mttRewardVideoAd=ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(CSJ_LOG_TAG, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i(CSJ_LOG_TAG, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.i(CSJ_LOG_TAG, "rewardVideoAd close");
                        // "complete" only when the reward was verified and the video not skipped.
                        String type=isRewarded?"complete":"skip";
                        // The call is made only if the page defined window.onSyAdClose. Example:
                        // verified and not skipped gives onSyAdClose('complete'); unverified gives
                        // onSyAdClose('skip') even if the video played to the end.
                        ConchJNI.RunJS("if(window.onSyAdClose){window.onSyAdClose('"+type+"')}");
                    }

                    //视频播放完成回调，激励视频播放完成回调本次访问可获得的奖励
                    @Override
                    public void onVideoComplete() {
                        Log.i(CSJ_LOG_TAG, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.i(CSJ_LOG_TAG, "rewardVideoAd error");
                    }

                    //视频播放完毕时的回调，在该回调接口中，可验证广告服务器端的激励发放结果。
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.i(CSJ_LOG_TAG, "rewardVideoAd onRewardVerify: verify:" +rewardVerify+" amount:"+rewardAmount+" name:"+rewardName);
                        // The verification result alone becomes the reward flag; the reward amount
                        // and name are only logged.
                        isRewarded=rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i(CSJ_LOG_TAG, "rewardVideoAd has onSkippedVideo");
                        // A skip cancels any verification that arrived earlier for this ad.
                        isRewarded=false;
                    }

                });
                // Download events for app-install rewarded ads are accepted and ignored.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }
                });
            }
        });
    }

    //------全屏视频广告
    public static void reqFullScreenAD(String ID){
        // Reset per request; only onVideoComplete sets isAdComplete and onSkippedVideo isSkipped.
        isAdComplete=false;
        isSkipped=false;
        //AdSlot对象承载本次请求的广告位配置信息
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(demo.MainActivity.instance.getResources().getConfiguration().orientation)//期望视频的播放方向
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Only the SDK message is logged; JS gets no close event for a failed
                        // load.
                        Log.i(CSJ_LOG_TAG, message);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        Log.i(CSJ_LOG_TAG, "FullVideoAd loaded");
                        // Kept until onFullScreenVideoCached shows it; its listener is attached
                        // first, here.
                        mttFullVideoAd = ad;
                        mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                Log.i(CSJ_LOG_TAG, "FullVideoAd show");

                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Log.i(CSJ_LOG_TAG, "FullVideoAd bar click");

                            }

                            @Override
                            public void onAdClose() {
                                Log.i(CSJ_LOG_TAG, "FullVideoAd close");

                                // This is the reverse of the rewarded rule: any close without a
                                // skip counts as 'complete', even when onVideoComplete never
                                // fired.
                                String type=isSkipped?"skip":"complete";
                                ConchJNI.RunJS("if(window.onSyAdClose){window.onSyAdClose('"+type+"')}");
                            }

                            @Override
                            public void onVideoComplete() {
                                isAdComplete=true;
                                Log.i(CSJ_LOG_TAG, "FullVideoAd complete");
                                // A finished play clears a skip flag set earlier for the same ad.
                                isSkipped=false;
                            }

                            @Override
                            public void onSkippedVideo() {
                                Log.i(CSJ_LOG_TAG, "FullVideoAd skipped");
                                isSkipped=true;
                            }
                        });
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        Log.i(CSJ_LOG_TAG, "FullVideoAd video cached");
                        // Same UI-thread hand-off as the rewarded ad; showing and clearing happen
                        // together on that thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                demo.MainActivity.instance.runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        // Cleared after showing so the same ad object is not shown
                                        // twice. A cached callback that arrives with no stored ad
                                        // shows nothing.
                                        if (mttFullVideoAd != null) {
                                            mttFullVideoAd.showFullScreenVideoAd(demo.MainActivity.instance, TTAdConstant.RitScenes.GAME_GIFT_BONUS, "scenes_test");
                                            mttFullVideoAd=null;
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                });
    }

    /**
     * Empties and shows the container, then asks for one template ad of width x height dp. A
     * loaded ad gets its listeners and is rendered, and onRenderSuccess in bindAdListener places
     * the view. The clearing is queued to the UI thread and is not ordered against the load
     * request.
     */
    public static void reqNativeExpressAd(String ID,int width,int height,int expectedViewHeightTmp){
        new Thread(new Runnable() {
            @Override
            public void run() {
                demo.MainActivity.instance.runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        mExpressContainer.removeAllViews();
                        mExpressContainer.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
        // Kept in the shared field; a later native or banner request overwrites it.
        expectedViewHeight=expectedViewHeightTmp;
        //AdSlot对象承载本次请求的广告位配置信息
        AdSlot adSlot = new AdSlot.Builder().setCodeId(ID)
        .setSupportDeepLink(true)
        .setAdCount(1) //请求广告数量为1
        .setExpressViewAcceptedSize(width,height) //期望模板广告view的大小，单位dp
        .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(CSJ_LOG_TAG, "load error : " + code + ", " + message);
                // On failure the container is emptied, so no earlier ad stays on screen.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list stops here, leaving the container cleared and visible.
                if (ads == null || ads.size() == 0){
                    return;
                }
                // Only the first ad is used, matching setAdCount(1).
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                // Starts the timing that onRenderFail reports.
                startTime = System.currentTimeMillis();
                mTTAd.render();//调用render方法后，广告才真正开始进行渲染，广告view才会开始被创建并回调. 广告创建的view可以根据自己需求修改
            }
        });
    }
    
    /**
     * Same flow as reqNativeExpressAd but uses the banner loader and sets a slide interval of 3 *
     * 1000 = 3000 ms. It does not reset startTime, so a banner render failure logs the time since
     * the last native request.
     */
    public static void reqBannerExpressAd(String ID,int width,int height,int expectedViewHeightTmp){
        new Thread(new Runnable() {
            @Override
            public void run() {
                demo.MainActivity.instance.runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        mExpressContainer.removeAllViews();
                        mExpressContainer.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
        expectedViewHeight=expectedViewHeightTmp;
        //AdSlot对象承载本次请求的广告位配置信息
        AdSlot adSlot = new AdSlot.Builder().setCodeId(ID)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1
                .setExpressViewAcceptedSize(width,height) //期望模板广告view的大小，单位dp
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(CSJ_LOG_TAG, "load error : " + code + ", " + message);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0){
                    return;
                }
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(3 * 1000);
                bindAdListener(mTTAd);
                mTTAd.render();//调用render方法后，广告才真正开始进行渲染，广告view才会开始被创建并回调. 广告创建的view可以根据自己需求修改
            }
        });
    }
    /**
     * Both loaders call this before render(), so the render callbacks arrive here. Download
     * logging is added only for ads whose interaction type is download.
     */
    private static void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(CSJ_LOG_TAG,"广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i(CSJ_LOG_TAG,"广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Elapsed time is measured from startTime, which only native requests set.
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                Log.i(CSJ_LOG_TAG,msg+" code:"+code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                Log.i(CSJ_LOG_TAG,"渲染成功");
                // Drops any earlier ad view so the container holds just this one.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
                adView=view;
                // Posted to the view's queue so it runs after the view has been added, and
                // getHeight() then reflects its layout.
                adView.post(new Runnable(){
                    @Override
                    public void run(){
                        // 将广告容器贴到屏幕底部
                        Point outSize = new Point();
                        // Example: a full screen height of 2340 px and an ad 300 px high put the
                        // parent's top at y = 2040, so the ad's bottom meets the screen bottom.
                        Display display = demo.MainActivity.instance.getWindowManager().getDefaultDisplay();
                        display.getSize(outSize);
                        int heightPx = outSize.y;
                        // getSize can leave out system bars; from API 17 getRealSize gives the
                        // full physical height and replaces the first value.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                            display.getRealSize(outSize);
                            heightPx = outSize.y;
                        }
                        ((View)mExpressContainer.getParent()).setY(heightPx - adView.getHeight());
                    }
                });
            }
        });
        // Non-download ads return here with only the interaction listener bound.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.i(CSJ_LOG_TAG,"点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.i(CSJ_LOG_TAG,"下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(CSJ_LOG_TAG,"下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(CSJ_LOG_TAG,"下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.i(CSJ_LOG_TAG,"安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.i(CSJ_LOG_TAG,"点击安装");
            }
        });
    }
    /**
     * The null check covers calls made before initNative. GONE hides the container and frees its
     * layout space but keeps its child views, so showExpressView can bring the same ad back.
     */
    public static void hideExpressView(){
        if(mExpressContainer!=null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    demo.MainActivity.instance.runOnUiThread(new Runnable(){
                        @Override
                        public void run(){
                            mExpressContainer.setVisibility(View.GONE);
                        }
                    });
                }
            }).start();
        }
    }
    /**
     * Makes the container visible again with whatever the last render left in it.
     */
    public static void showExpressView(){
        if(mExpressContainer!=null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    demo.MainActivity.instance.runOnUiThread(new Runnable(){
                        @Override
                        public void run(){
                            mExpressContainer.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).start();
        }
    }
}
