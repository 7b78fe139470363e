package demo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app's Android part (README): Robolectric boots cus.MyApp from the manifest, then the
 * launcher's activity is started, with the app's log on the console. Kept out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@BeforeClass
	public static void logToConsole() {
		ShadowLog.stream = System.out;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Robolectric.buildActivity(main, launch).setup();
		System.out.println("started " + app.getClass().getName() + ", showing " + main.getName());
	}
}
