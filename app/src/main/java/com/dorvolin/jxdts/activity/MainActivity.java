/*
 * Hosts the game. After the SDK reports a login, it asks the landing-page endpoint for a game URL
 * using the game id and the login token. It then loads that URL into the web view and registers a
 * JavaScript bridge named Android. A loading image is shown from start until a page finishes, and
 * again whenever a new login begins. An account switch from the floating menu logs out, reports
 * the old session's exit and reruns the same login check, so the whole fetch-and-load path runs
 * again.
 */
package com.dorvolin.jxdts.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.child.sdk.BaseChildApi;
import com.common.lib.DataStore;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.LogoutListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.sdk.Constant;
import com.common.lib.utils.CommonUtil;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.L;
import com.common.lib.utils.ResourceUtil;
import com.dorvolin.jxdts.AppParams;
import com.dorvolin.jxdts.LandingPageInfo;
import com.dorvolin.jxdts.WebkitWebView;
import com.dorvolin.jxdts.utils.ViewPush5497InRelativeLayoutUtil;

import java.util.HashMap;

public class MainActivity extends BaseActivity {

    private WebkitWebView mWebView;
    private ImageView loadIv;
    private LinearLayout show;
    private EditText show_et;
    private Button show_shut, bts;
    private WebAppInterface webAppInterface;
    private String gameUrl;
    int count = 5;
    private WindowManager floatWindowManager;
    private View view;

    Runnable runnable2;

    @Override
    public int getViewId() {
        // The layout is looked up by name at run time, so activity_main must exist under that name
        // in the app resources.
        return ResourceUtil.getLayoutId(MainActivity.this, "activity_main");
    }

    @Override
    public void initView() {

        mWebView = findViewById(ResourceUtil.getId(this, "webview"));
        // Only the web view is resized when the visible window frame changes; the other views keep
        // their layout.
        ViewPush5497InRelativeLayoutUtil.assistActivity(this, mWebView);
        show = findViewById(ResourceUtil.getId(this, "show"));
        show_et = findViewById(ResourceUtil.getId(this, "show_et"));
        show_shut = findViewById(ResourceUtil.getId(this, "show_shut"));
        bts = findViewById(ResourceUtil.getId(this, "bts"));
        loadIv = findViewById(ResourceUtil.getId(this, "load_iv"));

        show_shut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.setVisibility(View.GONE);
            }
        });
        // The image stays up until onPageFinished; initData then starts the login that eventually
        // leads to that page load.
        showLoading();
    }

    @Override
    public void initData() {

        // Kept in AppParams so destroy, onActivityResult and the account-switch handlers all reach
        // this same instance.
        AppParams.baseChildApi = new BaseChildApi(this);
        AppParams.baseChildApi.init();

        //test if is login, if not, login
        AppParams.baseChildApi.checkIsLogin(this, mApploginListener);
        // An account switch starts with a logout; only a successful logout restarts the flow,
        // while a failed one just toasts its message.
        AppParams.baseChildApi.setOnFloatAccountChangeListener(new FloatAccountChangeListner() {
            @Override
            public void onsuccess() {
                AppParams.baseChildApi.logout(new LogoutListener() {
                    @Override
                    public void onLogoutSuccess() {
                        // The loading image is shown again and stays until the next onPageFinished
                        // for the new landing page.
                        showLoading();
                        // The exit is reported with whatever AppParams.cpsid holds at this moment,
                        // before the new login check starts.
                        CommonUtil.commitGameExit(AppParams.cpsid);
                        AppParams.baseChildApi.checkIsLogin(MainActivity.this,mApploginListener);
                    }

                    @Override
                    public void onLogoutFailed(String msg) {
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onfailed() {
            }
        });
    }

    private void closeLoading(){
        loadIv.setVisibility(View.GONE);

    }

    /**
     * Build.VERSION.SDK holds the API level as a string; any parse failure is swallowed and the
     * flag is then left unset.
     */
    private void initHardwareAccelerate() {
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void destroy() {
        // The exit report comes before destroySDK; after that the web view is destroyed and the
        // bridge reference dropped.
        CommonUtil.commitGameExit(AppParams.cpsid);
        AppParams.baseChildApi.destroySDK();

        if (mWebView != null) {
            mWebView.destroy();
        }
        webAppInterface = null;
    }

    private void showLoading(){
        loadIv.setVisibility(View.VISIBLE);
        loadIv.setBackgroundResource(ResourceUtil.getDrawableId(MainActivity.this,"game_bg"));
    }
    /**
     * Runs after each successful landing-page fetch, not once per activity, so an account switch
     * registers a new bridge and a new client on the existing web view.
     */
    public void initWebView() {
        initHardwareAccelerate();
        loadUrl(gameUrl);
        // The bridge's loadUrl callback lets the page send this same web view to another URL.
        webAppInterface = new WebAppInterface(MainActivity.this,new WebAppInterface.WebCallBack(){
            @Override
            public void loadUrl(String url) {
                MainActivity.this.loadUrl(url);
            }
        });
        mWebView.addJavascriptInterface(webAppInterface, "Android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                    // Hides the loading image on every finished page, including later navigations
                    // made through the bridge.
                    closeLoading();
            }
        });
    }

    private void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    private AppLoginListener mApploginListener = new AppLoginListener() {
        @Override
        public void onLoginSuccess(String result) {
            // The raw result string is captured by the retry listener below, so a retry reuses the
            // same token without logging in again.
            UserInfo user = FastJson.pareseObject(result, UserInfo.class);
            L.e("登陆成功--->", result);
            L.e("Id--->" + user.getData().getId());
            showLoading();
            // Clears a retry listener left by an earlier failure, so taps during this request do
            // nothing.
            loadIv.setOnClickListener(null);
                HashMap params = new HashMap();

            // If the stored game params are missing or reading them throws, gid falls back to
            // Constant.DATA_GAME_LOGIN.
            try {
                params.put("gid", DataStore.getInstance().getGameParams().getGid());
            }catch (Exception e){
                params.put("gid", Constant.DATA_GAME_LOGIN);
            }
            params.put("token", user.getData().getToken());
            String url = "";
            try {
                ApplicationInfo info = MainActivity.this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (info != null && info.metaData != null) {
                    // Meta-data may hold a string or a number; concatenating with "" turns a null
                    // into "null" and an integer 1 into "1", so both "1" and 1 select the test
                    // host.
                    Object o = info.metaData.get("IS_TEST");
                    if (("" + o).equals("1")) {//测试版
                        url = "https://api.test.sample-games.example/v1/sdk/getLandingPage";
                    } else {
                        url = "https://api.sample-games.example/v1/sdk/getLandingPage";
                    }
                    Log.e("test", "191107>>url>"+url);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // On failure the loading image becomes a retry button; on success the returned URL
            // goes to gameUrl and the web view is set up.
            UrlHttpUtil.get(url, params, new CallBackUtil.CallBackStringWarp() {
                @Override
                public void onFailureData(int errorCode, String e) {
                    Log.e("test","20191104>>onFailureData>"+e);
                    Toast.makeText(MainActivity.this, "加载失败，点击重试", Toast.LENGTH_SHORT).show();
                    // Tapping the image reruns this whole handler with the original login result,
                    // which fetches the landing page again.
                    loadIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onLoginSuccess(result);
                        }
                    });
                }

                @Override
                public void onResponseData(String response) {
                    Log.e("test","20191104>>onResponseData>"+response);
                    LandingPageInfo landingPageInfo = FastJson.pareseObject(response, LandingPageInfo.class);
                    // A null reply, a missing data object or an empty url is sent to the failure
                    // path with code 0, so it also arms the retry.
                    if (landingPageInfo == null || landingPageInfo.getData() == null || TextUtils.isEmpty(landingPageInfo.getData().getUrl())) {
                        onFailureData(0, response);
                        return;
                    }
                    // gameUrl must be set before initWebView, which loads it.
                    gameUrl = landingPageInfo.getData().getUrl();
                    initWebView();
                }
            });

        }

        @Override
        public void onLoginFailed(int errorCode, String e) {
            // A failed login only logs; the loading image stays and no retry is armed.
            L.e("登陆失败--->", e);
        }
    };

    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // firstTime starts at 0, so the first press is always more than 2000 ms after it.
            // Presses at t and t+1500 close; presses at t and t+2500 toast twice.
            if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;//更新firstTime
                return true;
            } else {
                // After finish the code falls through to super.onKeyUp, so the back event is still
                // passed on.
                finish();//一般直接这里顺便关闭Activity
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    int floatIgSize = 40;//浮标大小

    private WindowManager.LayoutParams createWMParams(Activity cxt) {
        WindowManager.LayoutParams smallWindowParams = new WindowManager.LayoutParams();
        smallWindowParams.format = PixelFormat.TRANSLUCENT;
        smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;

        // 设置LayoutParams的属性
        smallWindowParams.width = getResources().getDisplayMetrics().widthPixels;
        smallWindowParams.height = getResources().getDisplayMetrics().heightPixels;
        smallWindowParams.x = 0;
        smallWindowParams.y = 0;

        return smallWindowParams;
    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the SDK regardless of request code, after the framework's
        // own handling.
        AppParams.baseChildApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses Build.SUPPORTED_ABIS on API 21 and above, and the two older ABI fields before that.
     * Each entry is followed by a comma, so arm64-v8a and armeabi-v7a give
     * "arm64-v8a,armeabi-v7a,".
     */
    public static String getCpuType() {
        String[] abis = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        } else {
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        StringBuilder sb = new StringBuilder();
        for (String string : abis) {
            sb.append(string);
            sb.append(',');
        }
        return sb.toString();
    }
}
