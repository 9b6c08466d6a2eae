/*
 * Runs startup in each process: the child SDK is initialized first, then the process is named by
 * matching this pid against the running app processes. Only the main process stores itself for
 * getInstance and runs the web view setup, so getInstance returns null in the channel process or
 * any other. getMetaData backs the two key getters, and onTerminate ends the SDK.
 */
package com.dorvolin.jxdts;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.child.sdk.BaseChildApi;

import java.util.List;

/**
 * 在有多进程的情况下，此Application的onCreate方法会在每个进程中各执行一次。
 * 因此对于某些只需要执行一次的代码，可通过区分进程来决定是否执行：
 * 1、对于某些只能被初始化一次的第三方SDK等，不必在所有进程时都被初始化
 * 2、对于创建一些工具类，不必在所有进程中都创建实例，减少资源浪费
 * <p>
 * 每个进程都有独立的资源空间，一个进程不能访问另外一个进程里定义的变量和数据结构
 */

public class MyApplication extends Application {

    private       static MyApplication application;

    private static final String TAG = "Init";
    private static final String PACKAGE_NAME    = "com.dorvolin.jxdts";

    /**
     * Compared against the result of getProcessName; string case labels need compile-time
     * constants such as these static final literals.
     */
    private static final String mainProcess    = PACKAGE_NAME; // 主进程名，通常为包名

    private static final String channelProcess = PACKAGE_NAME + ":channel";// channel 进程名

    public static MyApplication getInstance() {
        return application;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        BaseChildApi.terminateApplication();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseChildApi.initApplication(this);

        String processName = getProcessName(this);     // 当前进程名
        Log.d(TAG, "TCP Time:" + processName);

        // A null name would throw in the string switch below, so an unnamed process returns right
        // after SDK init and leaves the instance unset.
        if (processName == null) {
            return;
        }
        switch (processName) {
            case mainProcess:
                application = this;
                initWebView();
                break;
            case channelProcess:

                break;
        }
    }

    public String getXIAOMIKEY(){

        return getMetaData("XIAOMI_APP_KEY");
    }

    public String getXIAOMIID(){
        return getMetaData("XIAOMI_APP_ID");
    }

    /**
     * Returns the key's application meta-data value minus its first character, e.g. a stored
     * "x12345" gives "12345"; a missing key, a non-string value, no meta-data or a lookup failure
     * all leave the empty string.
     */
    public String getMetaData(String key){
        String str = "";
        try
        {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle=appInfo.metaData;
            String value = bundle != null ? bundle.getString(key) : null;
            if (value != null) {
                // 去掉值前面的首个字符
                str = value.substring(1);
            }
        }catch ( PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG,"key:"+str);
        return str;

    }

    /**
     * Returns the name of the running process whose pid equals this one's, or null when the list
     * is unavailable or holds no named match.
     */
    private String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == android.os.Process.myPid()) {
                if (proInfo.processName != null) {
                    return proInfo.processName;
                }
            }
        }
        return null;
    }

    private void initWebView() {


    }



}
