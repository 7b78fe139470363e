/*
 * Default ISDK held in Global.sdk; all three hooks do nothing.
 */
package cus;

import android.app.Activity;
import android.app.Application;

public class SDK implements ISDK {	
	@Override
	public void onAppCreate(Application app) {
	}
	
	@Override
	public void onMainActivityCreate(Activity activity) {
	}
	
	@Override
	public void onTerminate(Application app) {
	}
}
