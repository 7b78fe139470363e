package demo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;

import com.sy.game.tapmoney.R;

import cus.ADManagerHolder;
import cus.Global;

/**
 * The main screen. It shows the layout that holds the express ad container, then sets up WeChat,
 * the native ads and the SDK hook, which all need this Activity.
 */
public class MainActivity extends Activity {
	public static MainActivity instance = null;
	private BroadcastReceiver wxRefreshReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);
		// Set before initWXAPI, which registers through it.
		JSBridge.mMainActivity = this;
		Global.initWXAPI();
		wxRefreshReceiver = Global.wxRefreshReceiver;
		ADManagerHolder.initNative(this);
		Global.sdk.onMainActivityCreate(this);
	}

	@Override
	protected void onDestroy() {
		// Releases the WeChat refresh receiver that initWXAPI registered on this activity.
		unregisterReceiver(wxRefreshReceiver);
		super.onDestroy();
	}
}
