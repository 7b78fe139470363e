package demo;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import cus.Global;

/**
 * Static methods that the game script calls through the engine. Results go back to the script
 * with ExportJavaFunction.CallBackToJS.
 */
public class JSBridge {
	public static Handler m_Handler = new Handler(Looper.getMainLooper());
	public static MainActivity mMainActivity = null;
	// Set true by WXEntryActivity once the login result has been handed to the script.
	public static boolean isLoginWXCallbacked = false;

	public static void loginWX() {
		isLoginWXCallbacked = false;
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "tapmoney_login";
		Global.getWXAPI().sendReq(req);
	}
}
