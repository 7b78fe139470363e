/*
 * Tests WXEntryActivity by feeding it intents built with the WeChat SDK's own MMessageActV2
 * sender, so each intent has the shape WeChat's replies have. A login answer is expected to reach
 * the script as one ExportJavaFunction log line, with the response as JSON, and to set
 * JSBridge.isLoginWXCallbacked. Share answers and requests from WeChat only finish the activity.
 * The main screen is started before each test so that Global.getWXAPI is set up before any intent
 * arrives.
 */
package com.sy.game.tapmoney.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import cus.AppTestBase;
import cus.Global;

import demo.JSBridge;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class WXEntryActivityTest extends AppTestBase {
	private Application app;

	@Before
	public void showMainScreen() {
		app = RuntimeEnvironment.getApplication();
		startMainScreen();
	}

	/**
	 * ExportJavaFunction log messages in order, which is how a test sees each callback to the
	 * script; an empty list means no callback reached it.
	 */
	private static List<String> callbacks() {
		return ShadowLog.getLogsForTag("ExportJavaFunction").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/** What WeChat sends back, made with the SDK's own sender as WeChat makes it. */
	private Intent fromWeChat(Bundle bundle) {
		// The message token goes into the bundle before send, which carries the bundle on the
		// intent.
		bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.content = "weixin://sendresp?appid=" + Global.WX_APP_ID;
		args.bundle = bundle;
		MMessageActV2.send(app, args);
		// send starts an activity on the Application, so Robolectric records the intent instead of
		// running it; the intent is taken back here and must resolve to WXEntryActivity.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Uses the same state that JSBridge.loginWX puts on its request; a null code, as in the cancel
	 * test, leaves the code key out of the JSON the script gets.
	 */
	private Intent loginAnswer(int errCode, String code) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = code;
		resp.state = "tapmoney_login";
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		return fromWeChat(bundle);
	}

	@Test
	public void loginRequestGoesToWeChatAndItsAnswerReachesTheScript() throws Exception {
		// WeChat, installed and signed as the SDK checks, so that the request can leave.
		Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		signature.setAccessible(true);
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// The SDK's expected signature string is read from the SDK by reflection and copied onto
		// this package, so the check passes without the test holding the value.
		weChat.signatures = new Signature[] {new Signature((String) signature.get(null))};
		shadowOf(app.getPackageManager()).installPackage(weChat);
		// Starting again runs Global.initWXAPI now that the package manager lists WeChat.
		startMainScreen();

		// Set to true first, so the assertFalse below proves that loginWX resets it.
		JSBridge.isLoginWXCallbacked = true;
		JSBridge.loginWX();
		assertFalse(JSBridge.isLoginWXCallbacked);
		// sendReq leaves as an activity start aimed at the WeChat package, and its extras rebuild
		// the request.
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
		SendAuth.Req req = new SendAuth.Req(sent.getExtras());
		assertEquals("snsapi_userinfo", req.scope);

		// The activity is finishing as soon as onCreate returns, but the callback is logged only
		// once the main looper is idled below.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, loginAnswer(BaseResp.ErrCode.ERR_OK, "CODE1")).create().get();
		assertTrue(entry.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		// Method name, then the JSON: errCode 0 for ERR_OK, code CODE1, and the login state.
		assertEquals("[demo.JSBridge.loginWX: {\"errCode\":0,\"code\":\"CODE1\",\"state\":\"tapmoney_login\"}]", callbacks().toString());
		assertTrue(JSBridge.isLoginWXCallbacked);
	}

	@Test
	public void requestsAndOtherAnswersOnlyCloseTheActivity() {
		Bundle share = new Bundle();
		new SendMessageToWX.Resp().toBundle(share);
		ShowMessageFromWX.Req request = new ShowMessageFromWX.Req();
		request.message = new WXMediaMessage();
		Bundle show = new Bundle();
		request.toBundle(show);
		for (Bundle bundle : new Bundle[] {share, show}) {
			WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(bundle)).create().get();
			assertTrue(entry.isFinishing());
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(callbacks().isEmpty());
	}

	@Test
	public void newIntentIsHandledAndACancelComesBackWithItsErrCode() {
		Bundle share = new Bundle();
		new SendMessageToWX.Resp().toBundle(share);
		ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(share)).create();
		// Cleared so that the final assertTrue shows the cancel itself set the flag.
		JSBridge.isLoginWXCallbacked = false;
		Intent cancel = loginAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
		entry.newIntent(cancel);
		assertEquals(cancel, entry.get().getIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// ERR_USER_CANCEL is -2; with a null code the JSON holds only errCode and state.
		assertEquals("[demo.JSBridge.loginWX: {\"errCode\":-2,\"state\":\"tapmoney_login\"}]", callbacks().toString());
		assertTrue(JSBridge.isLoginWXCallbacked);
	}
}
