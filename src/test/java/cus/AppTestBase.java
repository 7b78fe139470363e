package cus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import demo.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric boots cus.MyApp from the manifest before each test. Global.sdk records the hooks it
 * is handed since the app was created, and Umeng's uncaught-exception handler is taken back out
 * after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final List<String> sdkCalls = new ArrayList<>();
	private static Thread.UncaughtExceptionHandler jvmHandler;

	@BeforeClass
	public static void recordHooks() {
		jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
		Global.sdk = new ISDK() {
			@Override
			public void onAppCreate(Application app) {
				sdkCalls.clear();
				sdkCalls.add("onAppCreate " + app.getClass().getName());
			}

			@Override
			public void onMainActivityCreate(Activity activity) {
				sdkCalls.add("onMainActivityCreate " + activity.getClass().getName());
			}

			@Override
			public void onTerminate(Application app) {
				sdkCalls.add("onTerminate " + app.getClass().getName());
			}
		};
	}

	@After
	public void restoreHandler() {
		Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
	}

	/** Launches the main screen as the launcher does. */
	protected static MainActivity startMainScreen() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the main looper until work that CSJADHolder handed to a new Thread has landed. */
	protected static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(what, done.getAsBoolean());
	}
}
