package com.common.lib.utils;

import android.util.Log;

/** Stand-in for the SDK's log helper. */
public class L {
    public static void e(String msg) {
        Log.e("L", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
