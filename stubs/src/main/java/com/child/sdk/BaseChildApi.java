package com.child.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.common.lib.entity.CosumerData;
import com.common.lib.entity.ProductData;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.FbShareListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.LogoutListener;
import com.common.lib.utils.L;

import java.util.UUID;

/**
 * Stand-in for the publisher's SDK entry point. Its sign-in, payment and share services can't be
 * had here: sign-in keeps one guest account in the process, payments answer unpaid, a share is
 * cancelled (no Facebook here), and the SDK's own pages are named in a toast instead of opened.
 */
public class BaseChildApi {

    private static final String TAG = "BaseChildApi";

    private static Application application;
    private static int guests;
    private static String userId;
    private static String token;

    private Activity activity;
    private FloatAccountChangeListner floatListener;

    public BaseChildApi(Activity activity) {
        this.activity = activity;
    }

    public static void initApplication(Application app) {
        application = app;
        L.e(TAG, "initApplication " + app.getPackageName());
    }

    public static void terminateApplication() {
        application = null;
        L.e(TAG, "terminateApplication");
    }

    public void init() {
        L.e(TAG, "init " + activity.getLocalClassName());
    }

    /** Signs a new guest in when nobody is signed in, then answers with the account. */
    public void checkIsLogin(Activity activity, AppLoginListener listener) {
        if (token == null) {
            userId = "guest" + (++guests);
            token = UUID.randomUUID().toString().replace("-", "");
        }
        JSONObject data = new JSONObject();
        data.put("id", userId);
        data.put("token", token);
        JSONObject result = new JSONObject();
        result.put("code", 0);
        result.put("data", data);
        listener.onLoginSuccess(result.toJSONString());
    }

    public void logout(LogoutListener listener) {
        if (token == null) {
            listener.onLogoutFailed("Nobody is signed in");
            return;
        }
        userId = null;
        token = null;
        listener.onLogoutSuccess();
    }

    public void setOnFloatAccountChangeListener(FloatAccountChangeListner listener) {
        floatListener = listener;
    }

    /** Stands for the "switch account" tap in the SDK's float menu. */
    public void switchAccount() {
        if (floatListener != null) {
            floatListener.onsuccess();
        }
    }

    public void sdkPay(Activity activity, String productId, CosumerData data, String extension) {
        unpaid(activity, "sdkPay " + productId, data);
    }

    public void webPay(Activity activity, CosumerData data, String extension) {
        unpaid(activity, "webPay", data);
    }

    private void unpaid(Activity activity, String what, CosumerData data) {
        toast(activity, what + " for " + data.getRole_name() + ": not paid, no payment service here");
    }

    public void sdkRegister(Activity activity) {
        noPage(activity, "register");
    }

    public void emailVerify(Activity activity) {
        noPage(activity, "email verification");
    }

    private void noPage(Activity activity, String page) {
        toast(activity, "The SDK's " + page + " page would open here");
    }

    /** On the UI thread, as a page's bridge calls the SDK from another thread. */
    private void toast(final Activity activity, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Answers on the UI thread, as the share dialog would. */
    public void fbShare(Activity activity, String url, final FbShareListener listener) {
        L.e(TAG, "fbShare " + url);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    public void submitPayInfo(Activity activity, ProductData data) {
        L.e(TAG, "submitPayInfo");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.e(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void destroySDK() {
        activity = null;
        floatListener = null;
        L.e(TAG, "destroySDK");
    }
}
