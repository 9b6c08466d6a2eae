package com.common.lib.utils;

/** Stand-in for the SDK's game reports: logs the report that the SDK would send. */
public class CommonUtil {
    public static void commitGameLogin(String cpsid) {
        L.e("commitGameLogin", "cpsid=" + cpsid);
    }

    public static void commitGameExit(String cpsid) {
        L.e("commitGameExit", "cpsid=" + cpsid);
    }
}
