/*
 * Handles callbacks from the WX API: onCreate and onNewIntent pass the incoming intent to
 * Global.getWXAPI().handleIntent, which calls back onReq or onResp on this activity. A login
 * (SendAuth) response is packed into JSON with errCode, code and state. That JSON is posted to
 * JSBridge.m_Handler, which sets JSBridge.isLoginWXCallbacked and sends it to the JS callback
 * loginWX.
 */
package com.sy.game.tapmoney.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import cus.Global;

import demo.JSBridge;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{


	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(final BaseResp resp) {
		Log.d("TapMoneyLog", "resp " + resp.errCode);
		if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
			final SendAuth.Resp authResp = (SendAuth.Resp)resp;			
			JSBridge.m_Handler.post(new Runnable() {
				@Override
				public void run() {
					JSONObject ret = new JSONObject();
					try {
						ret.put("errCode", authResp.errCode);
						ret.put("code", authResp.code);
						ret.put("state", authResp.state);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					JSBridge.isLoginWXCallbacked=true;					
					ExportJavaFunction.CallBackToJS(JSBridge.class,"loginWX", ret.toString());

				}
			});												
		}
		// finish runs at once; the posted Runnable holds its own reference to authResp and still
		// runs afterwards on JSBridge.m_Handler.
		finish();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			Global.getWXAPI().handleIntent(getIntent(), this);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent() calls return this newest intent.
		setIntent(intent);
        Global.getWXAPI().handleIntent(intent, this);
	}
}
