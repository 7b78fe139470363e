// Stand-in for the LayaAir engine's ConchJNI (the engine is a host program, not rebuilt here).
// No JS runs: each script handed to the engine is logged under the tag "ConchJNI".
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
