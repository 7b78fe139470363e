/*
 * Passes ad SDK setup and native-ad setup on to CSJADHolder.
 */
package cus;

import android.content.Context;

public class ADManagerHolder {
    public static void init(Context context) {
        CSJADHolder.init(context);
    }
    public static void initNative(Context context) {CSJADHolder.initNative(context);}
}
