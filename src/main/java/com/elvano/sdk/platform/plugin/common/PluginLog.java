/*
 * Wraps android.util.Log behind two static switches: allowDebug gates v and d, and allowLog gates
 * i, e and w. Every tag gets the prefix "plugin: ", and a null message is replaced by a fixed
 * placeholder, so callers may pass null.
 */
package com.elvano.sdk.platform.plugin.common;

import android.util.Log;

public class PluginLog {
    /**
     * Public and mutable, so any caller can silence these levels at run time.
     */
    public static boolean allowLog = true;
    public static boolean allowDebug = true;	//debug开关
    private static String logTag = "plugin";

    public static void v(String tag, String msg) {
        if (allowDebug) {
            Log.v(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
        }
    }

    public static void d(String tag, String msg) {
        if (allowDebug) {
            Log.d(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
        }
    }

    public static void i(String tag, String msg) {
        if (allowLog) {
            Log.i(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
        }
    }

    public static void e(String tag, String msg) {
        if (allowLog) {
            Log.e(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
        }
    }

    public static void w(String tag, String msg) {
        if (allowLog) {
            Log.w(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
        }
    }

}
