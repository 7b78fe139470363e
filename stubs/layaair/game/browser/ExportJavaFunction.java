// Stand-in for the LayaAir engine's ExportJavaFunction (the engine is a host program, not rebuilt
// here). No JS runs: each callback to the script is logged under the tag "ExportJavaFunction" as
// "<class>.<method>: <value>".
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i("ExportJavaFunction", cls.getName() + "." + method + ": " + value);
    }
}
