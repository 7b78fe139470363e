/*
 * Lifecycle hooks for app creation, main-activity creation and app termination.
 */
package cus;

import android.app.Activity;
import android.app.Application;

public interface ISDK {
	
	void onAppCreate(Application app);
		
	void onMainActivityCreate(Activity activity);
	
	void onTerminate(Application app);
	
}
