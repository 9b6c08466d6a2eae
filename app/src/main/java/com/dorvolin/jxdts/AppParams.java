/*
 * Process-wide static settings: a log switch, the shared child SDK handle, a cpsid string and two
 * X5 kernel status flags.
 */
package com.dorvolin.jxdts;

import com.child.sdk.BaseChildApi;

public class AppParams {

    public static final boolean AppLogDebug  = true;           // 是否打印APP log

    public static BaseChildApi baseChildApi;

    public static String cpsid;

    /**
     * 是否成功预加载x5内核
     */
    public static boolean isX5Loaded;

    /**
     * 是否X5内核加载完毕
     */
    public static boolean isX5Finish;

}
