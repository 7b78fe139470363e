/*
 * Sets up the app once per process: it publishes itself as Global.app, registers cloud push, and
 * creates notification channel "1" on Android 8.0 and later. It then calls the Global.sdk hook,
 * starts UMConfigure analytics with uncaught-exception capture, and finally sets up the ad SDK
 * through ADManagerHolder. Global.pushService becomes usable only after initCloudChannel runs
 * here.
 */
package cus;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

public class MyApp extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		Global.app = this;
		
		///////阿里云推送
		initCloudChannel(this);
		
		//创建8.0通知渠道
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
	        // Guarded because NotificationChannel exists only from API 26.
	        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	        String channelId = "1";
	        String channelName = "通知";
	        int importance = NotificationManager.IMPORTANCE_HIGH;
	        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
	        channel.setDescription("通知");
	        channel.enableLights(true);
	        channel.setLightColor(Color.RED);
	        channel.enableVibration(true);
	        // Values alternate off and on durations in ms, starting with a 100 ms wait.
	        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
	        notificationManager.createNotificationChannel(channel);
	    }
		
		Global.sdk.onAppCreate(this);	
		
		///////友盟统计
		UMConfigure.setLogEnabled(true);
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
		MobclickAgent.setCatchUncaughtExceptions(true);

		ADManagerHolder.init(this);

	}
	
	//////友盟统计
	public static String[] getTestDeviceInfo(Context context){
        // Slot 0 gets the device id and slot 1 the MAC; with a null context, or if an exception is
        // thrown, the slots not yet set stay null.
        String[] deviceInfo = new String[2];
        if(context != null){
            try{
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
                Log.d("deviceInfo", deviceInfo[0]);
                Log.d("deviceInfo", deviceInfo[1]);
            }catch(Exception e){
            }
        }
        return deviceInfo;
    }
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		// The ISDK hook runs after the platform's own onTerminate.
		Global.sdk.onTerminate(this);
	}	
	
	//////阿里云推送
	private static final String TAG = "alipush";
	private void initCloudChannel(Context applicationContext) {
		PushServiceFactory.init(applicationContext);
	    Global.pushService = PushServiceFactory.getCloudPushService();
	    // The outcome comes back in the callback and is only logged.
	    Global.pushService.register(applicationContext, new CommonCallback() {
	      @Override
	      public void onSuccess(String response) {
	        Log.d(TAG, "init cloudchannel success");
	      }
	      @Override
	      public void onFailed(String errorCode, String errorMessage) {
	        Log.d(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
	      }
	    });
	  }	
}
