/*
 * Bridges page JavaScript to the native SDK: the hosting activity registers one instance on its
 * WebView, and the page calls the @JavascriptInterface methods with JSON strings or no arguments.
 * Payment and login requests are parsed and forwarded to AppParams.baseChildApi or CommonUtil, and
 * both store the page's cpsid in the shared static AppParams.cpsid. Share results travel back to
 * the page as javascript: URLs handed to the WebCallBack.
 */
package com.dorvolin.jxdts.activity;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.common.lib.entity.CosumerData;
import com.common.lib.listener.FbShareListener;
import com.common.lib.utils.CommonUtil;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.dorvolin.jxdts.AppParams;

import org.json.JSONException;
import org.json.JSONObject;

class WebAppInterface {
    private Activity activity;
    private static final String APP_CACHE_DIRNAME = "/7977webcache";
    private String mPlatform_rl, mRole_id_rl, mUser_id_rl, mServer_id_sl, mUser_id_cr, mLogin_time_sl,
            mApp_id, mRole_id, mUser_id = "12345", mGame_sign, mTime, mLevel_rl, mPlatform, mTime_rl,
            mGame_sign_rl, mTime_sl, mGame_sign_sl, mApp_id_rl, mApp_channel, msign, mUser_id_sl, mGoodsName;
    private String mGame_role_id = "1232", mGame_role_name = "愤怒的小鸡", mGame_role_level = "5",
            mCp_trade_cn = "20170102121011", mMoney = "0.01", mMoney_type = "CNY", mGoods_id = "1",
            mGoods_name = "10 金币", mGoodsDesc, mGoods_desc = "充值获得10 金币", mServer = "s1", mtime, mextinfo = "";
    private String mGameRoleName;
    private WebCallBack webCallBack;

    public WebAppInterface(Activity activity, WebCallBack webCallBack) {
        this.activity = activity;
        this.webCallBack = webCallBack;
    }

    /**
     * Lets results reach the page without this class holding the WebView; the activity implements
     * it by loading the given URL.
     */
    interface WebCallBack{
        void loadUrl(String url);
    }
        /*
         * 调用SDK支付
         */
        @JavascriptInterface
        public void h5Pay(String data) {
            Log.e("test","20191104>>h5Pay>"+data);
            try {
                // data must be a JSON object with string fields productId, extension, roleId,
                // roleName and cpsid, read in that order; a missing one throws before sdkPay, so
                // no payment starts.
                JSONObject jsonObject = new JSONObject(data);
                String productId = jsonObject.getString("productId");
                String extension = jsonObject.getString("extension");
                String roleId = jsonObject.getString("roleId");
                String roleName = jsonObject.getString("roleName");
                // Overwrites the shared value that commitGameLogin also sets, so whichever call
                // ran last decides what AppParams.cpsid holds.
                AppParams.cpsid = jsonObject.getString("cpsid");
                Log.e("test","191105>>>"+productId);
                Log.e("test","191105>>>"+extension);
                Log.e("test","191105>>>"+roleId);
                Log.e("test","191105>>>"+roleName);
                Log.e("test","191105>>>"+AppParams.cpsid);


                // Role details and cpsid travel inside CosumerData, while productId and extension
                // go to sdkPay as separate arguments.
                CosumerData mCosumerData = new CosumerData();
                mCosumerData.setRole_id(roleId);
                mCosumerData.setRole_name(roleName);
                mCosumerData.setCpsid(AppParams.cpsid);
                AppParams.baseChildApi.sdkPay(activity, productId, mCosumerData, extension);
            } catch (JSONException e) {
                // Bad JSON is only logged; the page receives no callback either way.
                e.printStackTrace();
            }

        }

        /*
         * H5打印日志
         */
        @JavascriptInterface
        public void consoleLog(String log) {
            Log.e("consoleLog",log);
        }

        @JavascriptInterface
        public void fbShare(){
            Log.e("test","fbShare");
            // Each of the three outcomes shows a toast and then calls
            // JoyousSDK.share.onFacebookComplete in the page, passing true only on success and
            // false on cancel or error.
            AppParams.baseChildApi.fbShare(activity, "https://share.sample-games.example/events/mahatma/facebook.html", new FbShareListener() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Toast.makeText(activity, "shared successful", Toast.LENGTH_SHORT).show();
                    webCallBack.loadUrl("javascript:JoyousSDK.share.onFacebookComplete(true)");
                }

                @Override
                public void onCancel() {
                    Toast.makeText(activity, "user canceled", Toast.LENGTH_SHORT).show();
                    webCallBack.loadUrl("javascript:JoyousSDK.share.onFacebookComplete(false)");
                }

                @Override
                public void onError(FacebookException error) {
                    Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                    webCallBack.loadUrl("javascript:JoyousSDK.share.onFacebookComplete(false)");
                }
            });
        }

        @JavascriptInterface
        public void commitGameLogin(String data) {
            Log.e("test","20191104>>commitGameLogin>"+data);
            try {
                // Expects JSON with a cpsid field; if it is missing, the exception skips both the
                // AppParams update and the CommonUtil report.
                JSONObject jsonObject = new JSONObject(data);
                AppParams.cpsid = jsonObject.getString("cpsid");
                CommonUtil.commitGameLogin(AppParams.cpsid);
                Log.e("test","191105>>>"+AppParams.cpsid);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

}
