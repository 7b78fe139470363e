/*
 * Holds app-wide static state: the MyApp instance, the ISDK hook object, the push service set by
 * MyApp, and the WX API handle. initWXAPI needs JSBridge.mMainActivity to be set first, and
 * getWXAPI returns null until initWXAPI has run.
 */
package cus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.sdk.android.push.CloudPushService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import demo.JSBridge;

public class Global {
	public static MyApp app;

	public static ISDK sdk = new SDK(); 
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static CloudPushService pushService;
	/** Registered on the main activity by initWXAPI; that activity unregisters it in onDestroy. */
	public static BroadcastReceiver wxRefreshReceiver;
	
	private static IWXAPI wxapi = null;
	public static void initWXAPI(){
		wxapi = WXAPIFactory.createWXAPI(JSBridge.mMainActivity, WX_APP_ID, true);
		wxapi.registerApp(WX_APP_ID);
		
		// Each refresh broadcast matching this filter registers the app id with the WX API again.
		JSBridge.mMainActivity.registerReceiver(
                wxRefreshReceiver = new BroadcastReceiver()
                {
                    @Override
                    public void onReceive(Context context, Intent intent)
                    {
                        // 将该app注册到微信
                    	wxapi.registerApp(WX_APP_ID);
                    }
                }, 
                new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
		);
	}	
	public static IWXAPI getWXAPI(){
		return wxapi;
	}
}
