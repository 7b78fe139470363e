/*
 * Checks what the application's onCreate set up before each test body runs, and what MainActivity
 * adds when it starts. These are the push registration, the notification channel, the SDK hook,
 * Umeng and the CSJ ad manager. Calls that leave no other trace are counted through log lines: one
 * push success line, and one more WeChat register line after a refresh broadcast. The express-view
 * guards, Umeng's test-device info and onTerminate are covered too.
 */
package cus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.commonsdk.UMConfigure;

import demo.JSBridge;
import demo.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

public class MyAppTest extends AppTestBase {

	/**
	 * Counts matching messages instead of checking that one exists, so the refresh test can
	 * compare the count before and after.
	 */
	private static long logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
	}

	@Test
	public void appStartSetsUpPushChannelHookAnalyticsAndAds() {
		assertEquals(1, logged("alipush", "init cloudchannel success"));
		assertNotNull(Global.pushService);
		NotificationManager manager = (NotificationManager) Global.app.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationChannel channel = manager.getNotificationChannel("1");
		assertEquals("通知", channel.getName());
		assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
		// Only onAppCreate: the hook clears the list when the app is created, and no activity has
		// started in this test.
		assertEquals("[onAppCreate cus.MyApp]", sdkCalls.toString());
		assertTrue(UMConfigure.getInitStatus());
		assertNotNull(TTAdSdk.getAdManager());
	}

	@Test
	public void mainScreenSetsUpWeChatAndAdsAndRegistersAgainOnRefresh() {
		MainActivity activity = startMainScreen();
		assertSame(activity, MainActivity.instance);
		assertSame(activity, JSBridge.mMainActivity);
		assertNotNull(Global.getWXAPI());
		assertNotNull(CSJADHolder.mTTAdNative);
		assertSame(activity.findViewById(com.sy.game.tapmoney.R.id.express_container), CSJADHolder.mExpressContainer);
		// The order shows MainActivity's hook call comes after the app's.
		assertEquals("[onAppCreate cus.MyApp, onMainActivityCreate demo.MainActivity]", sdkCalls.toString());

		// Counted before the broadcast, so the new register line can be told apart from the one
		// made at start.
		long registered = logged("MicroMsg.SDK.WXApiImplV10", "register app");
		// The refresh action reaches the receiver that initWXAPI registered, which registers the
		// app again once the main looper is idled.
		activity.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(registered + 1, logged("MicroMsg.SDK.WXApiImplV10", "register app"));
	}

	@Test
	public void expressViewHidesAndShowsOnlyOnceTheMainScreenExists() throws InterruptedException {
		// With the container and MainActivity.instance both null, hide and show must return
		// without throwing.
		CSJADHolder.mExpressContainer = null;
		MainActivity.instance = null;
		CSJADHolder.hideExpressView();
		CSJADHolder.showExpressView();

		startMainScreen();
		CSJADHolder.hideExpressView();
		waitFor("hidden", () -> CSJADHolder.mExpressContainer.getVisibility() == View.GONE);
		CSJADHolder.showExpressView();
		waitFor("shown", () -> CSJADHolder.mExpressContainer.getVisibility() == View.VISIBLE);
	}

	@Test
	public void testDeviceInfoComesFromUmeng() {
		Context context = RuntimeEnvironment.getApplication();
		String[] info = MyApp.getTestDeviceInfo(context);
		assertEquals(2, info.length);
		assertEquals(com.umeng.commonsdk.statistics.common.DeviceConfig.getDeviceIdForGeneral(context), info[0]);
		assertEquals(com.umeng.commonsdk.statistics.common.DeviceConfig.getMac(context), info[1]);
		// A null context gives an array of two nulls, which equals new String[2].
		assertArrayEquals(new String[2], MyApp.getTestDeviceInfo(null));
	}

	@Test
	public void terminateCallsTheHook() {
		// No activity has started in this test, so onTerminate's hook call comes straight after
		// onAppCreate.
		Global.app.onTerminate();
		assertEquals("[onAppCreate cus.MyApp, onTerminate cus.MyApp]", sdkCalls.toString());
	}
}
