/*
 * Tests CSJADHolder's ad requests through what the script and the screen see. Closing a video ad
 * shows up as one script line logged under ConchJNI: the CLOSED template with complete or skip.
 * Express and banner ads show up in mExpressContainer. Some tests keep the ad service CSJADHolder
 * got at start-up, whose answers arrive on the main looper after a delay, so they idle the looper.
 * Others put a ScriptedAdNative into CSJADHolder.mTTAdNative; it answers inside the load call and
 * plays its ads as each test scripts. Work that CSJADHolder hands to other threads is awaited with
 * waitFor.
 */
package cus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import demo.MainActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class CSJADHolderTest extends AppTestBase {
	/**
	 * The script run when a video ad closes: it calls window.onSyAdClose only if the page defines
	 * it, with %s filled by complete or skip.
	 */
	private static final String CLOSED = "if(window.onSyAdClose){window.onSyAdClose('%s')}";
	private MainActivity activity;

	@Before
	public void showMainScreen() {
		activity = startMainScreen();
	}

	/**
	 * ConchJNI messages in log order, one for each script CSJADHolder ran.
	 */
	private static List<String> scripts() {
		return ShadowLog.getLogsForTag("ConchJNI").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/** Lets the ad service answer: the stand-in's ads arrive some time after the request. */
	private static void adArrives() {
		// One second of main-looper time runs any answer posted with a shorter delay, such as
		// StandInAdNative's 300 ms LOAD_MILLIS, along with tasks posted from it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void rewardVideoIsShownOnceAndClosesComplete() throws InterruptedException {
		CSJADHolder.reqRewardVideoAD("945000001");
		adArrives();
		waitFor("closed", () -> !scripts().isEmpty());
		adArrives();
		assertEquals(Collections.singletonList(String.format(CLOSED, "complete")), scripts());
		assertNull(CSJADHolder.mttRewardVideoAd);
	}

	@Test
	public void rewardVideoWithoutIdLogsTheErrorAndCallsNoScript() {
		CSJADHolder.reqRewardVideoAD("");
		adArrives();
		assertTrue(ShadowLog.getLogsForTag("ttad").stream().anyMatch(l -> l.msg.startsWith("loadRewardVideoAd error: ")));
		assertTrue(scripts().isEmpty());
	}

	@Test
	public void rewardVideoSkippedOrNotVerifiedClosesSkip() throws InterruptedException {
		// ScriptedAdNative answers inside the load call, so waitFor is enough here and no idleFor
		// is needed.
		ScriptedAdNative service = new ScriptedAdNative(0);
		CSJADHolder.mTTAdNative = service;
		// Skipped without a reward verify, the ad closes with skip.
		service.rewardVideoPlay = events -> events.onSkippedVideo();
		CSJADHolder.reqRewardVideoAD("945000001");
		waitFor("skipped ad closed", () -> scripts().size() == 1);
		// Played to the end, but with onRewardVerify(false, ...), the ad still closes with skip,
		// so complete needs a verified reward and not just onVideoComplete.
		service.rewardVideoPlay = events -> {
			events.onVideoComplete();
			events.onRewardVerify(false, 0, "金币");
		};
		CSJADHolder.reqRewardVideoAD("945000001");
		waitFor("unverified ad closed", () -> scripts().size() == 2);
		// Two copies, one for each request, so each show gave exactly one close.
		assertEquals(Collections.nCopies(2, String.format(CLOSED, "skip")), scripts());
	}

	@Test
	public void fullScreenVideoPlayedThroughClosesComplete() throws InterruptedException {
		// The loaded full-screen ad plays through to the end, so it closes with complete and
		// isAdComplete is true.
		CSJADHolder.reqFullScreenAD("945000002");
		adArrives();
		waitFor("closed", () -> !scripts().isEmpty());
		assertEquals(Collections.singletonList(String.format(CLOSED, "complete")), scripts());
		assertTrue(CSJADHolder.isAdComplete);
	}

	@Test
	public void fullScreenVideoSkippedClosesSkipOnceWhenRequestedTwice() throws InterruptedException {
		// This service's full-screen ads always skip.
		CSJADHolder.mTTAdNative = new ScriptedAdNative(0);
		CSJADHolder.reqFullScreenAD("945000002");
		CSJADHolder.reqFullScreenAD("945000002");
		waitFor("closed", () -> !scripts().isEmpty());
		// Lets the second cached callback's show land too.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// Even after both requests had time to show, only one skip reached the script, and
		// isAdComplete matches it.
		assertEquals(Collections.singletonList(String.format(CLOSED, "skip")), scripts());
		assertFalse(CSJADHolder.isAdComplete);
	}

	/** The rendered ad is the container's one child, and the container's parent sits it at the bottom. */
	private void assertRenderedAtBottom(Runnable request) throws InterruptedException {
		// Hidden first, so that waitFor can tell when the request's own work has made the
		// container VISIBLE.
		CSJADHolder.mExpressContainer.setVisibility(View.GONE);
		request.run();
		waitFor("container shown", () -> CSJADHolder.mExpressContainer.getVisibility() == View.VISIBLE);
		// Only then does idling let the ad load and render into the container.
		adArrives();
		View ad = CSJADHolder.adView;
		assertEquals(1, CSJADHolder.mExpressContainer.getChildCount());
		assertSame(ad, CSJADHolder.mExpressContainer.getChildAt(0));
		assertEquals(View.VISIBLE, CSJADHolder.mExpressContainer.getVisibility());
		// 150 dp at the screen density, rounded, for example 300 px at density 2.
		assertEquals(Math.round(150 * activity.getResources().getDisplayMetrics().density), ad.getHeight());
		Point real = new Point();
		activity.getWindowManager().getDefaultDisplay().getRealSize(real);
		// The parent's y is the real screen height less the ad height, so the ad's bottom meets
		// the screen's bottom: 1920 and 300 give 1620.
		assertEquals(real.y - ad.getHeight(), ((View) CSJADHolder.mExpressContainer.getParent()).getY(), 0f);
	}

	@Test
	public void nativeExpressAdIsRenderedAtTheBottom() throws InterruptedException {
		assertRenderedAtBottom(() -> CSJADHolder.reqNativeExpressAd("945000003", 300, 150, 150));
	}

	@Test
	public void bannerExpressAdIsRenderedAtTheBottom() throws InterruptedException {
		assertRenderedAtBottom(() -> CSJADHolder.reqBannerExpressAd("945000004", 300, 150, 150));
	}

	@Test
	public void onlyDownloadAdsGetTheDownloadListenerAndBannersSlideEveryThreeSeconds() throws InterruptedException {
		// A native express ad of the download type gets a download listener, no slide interval and
		// a render call. A type-0 banner gets no download listener and a 3000 ms interval. The
		// asserts hold right after each request because ScriptedAdNative answers at once.
		ScriptedAdNative service = new ScriptedAdNative(TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
		CSJADHolder.mTTAdNative = service;
		CSJADHolder.reqNativeExpressAd("945000003", 300, 150, 150);
		assertNotNull(service.ad.downloadListener);
		assertNull(service.ad.slideIntervalTime);
		assertTrue(service.ad.rendered);

		service = new ScriptedAdNative(0);
		CSJADHolder.mTTAdNative = service;
		CSJADHolder.mExpressContainer.setVisibility(View.GONE);
		CSJADHolder.reqBannerExpressAd("945000004", 300, 150, 150);
		assertNull(service.ad.downloadListener);
		assertEquals(Integer.valueOf(3000), service.ad.slideIntervalTime);
		// Lets the request's own container work land in this test.
		waitFor("container shown", () -> CSJADHolder.mExpressContainer.getVisibility() == View.VISIBLE);
	}

	/**
	 * Answers at once with reward ads that play as scripted, full-screen ads that skip and express ads
	 * of one interaction type that record what they are given.
	 */
	private static class ScriptedAdNative implements TTAdNative {
		/**
		 * One ad is handed out for every native and banner load, so the test reads what
		 * CSJADHolder set on it through service.ad.
		 */
		final RecordingExpressAd ad = new RecordingExpressAd();
		/**
		 * Runs between onAdShow and onAdClose on each reward show; a test sets it before it
		 * requests an ad.
		 */
		Consumer<TTRewardVideoAd.RewardAdInteractionListener> rewardVideoPlay;

		ScriptedAdNative(int interactionType) {
			ad.interactionType = interactionType;
		}

		@Override
		public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
			// Load and cached both happen before loadRewardVideoAd returns.
			listener.onRewardVideoAdLoad(new TTRewardVideoAd() {
				private RewardAdInteractionListener events;

				@Override
				public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
					events = listener;
				}

				@Override
				public void setDownloadListener(TTAppDownloadListener listener) {
				}

				@Override
				public void showRewardVideoAd(android.app.Activity activity, TTAdConstant.RitScenes scene, String name) {
					// Each show calls onAdShow, then the scripted events, then onAdClose, in that
					// order.
					events.onAdShow();
					rewardVideoPlay.accept(events);
					events.onAdClose();
				}
			});
			listener.onRewardVideoCached();
		}

		@Override
		public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
			listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd() {
				private FullScreenVideoAdInteractionListener events;

				@Override
				public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
					events = listener;
				}

				@Override
				public void showFullScreenVideoAd(android.app.Activity activity, TTAdConstant.RitScenes scene, String name) {
					events.onAdShow();
					// Full-screen shows always skip and never complete.
					events.onSkippedVideo();
					events.onAdClose();
				}
			});
			listener.onFullScreenVideoCached();
		}

		@Override
		public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
			// The same ad instance each time, in a one-element list.
			listener.onNativeExpressAdLoad(Collections.singletonList(ad));
		}

		@Override
		public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
			listener.onNativeExpressAdLoad(Collections.singletonList(ad));
		}
	}

	/**
	 * Keeps what CSJADHolder passes in. render only sets a flag and calls no listener, so these
	 * ads never reach the container.
	 */
	private static class RecordingExpressAd implements TTNativeExpressAd {
		int interactionType;
		TTAppDownloadListener downloadListener;
		/**
		 * An Integer, so that null shows setSlideIntervalTime was never called.
		 */
		Integer slideIntervalTime;
		boolean rendered;

		@Override
		public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
		}

		@Override
		public void setDownloadListener(TTAppDownloadListener listener) {
			downloadListener = listener;
		}

		@Override
		public void setSlideIntervalTime(int intervalTime) {
			slideIntervalTime = intervalTime;
		}

		@Override
		public int getInteractionType() {
			return interactionType;
		}

		@Override
		public void render() {
			rendered = true;
		}
	}
}
