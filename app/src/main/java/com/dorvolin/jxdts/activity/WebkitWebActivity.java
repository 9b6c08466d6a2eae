/*
 * Hosts a web game full screen: the intent's gameUrl is shown in an edit box and loaded into the
 * WebView, a background image covers the view until a page finishes loading, and a WebAppInterface
 * is exposed to the page as the object Android. Layout, view and drawable ids are looked up by
 * name at runtime through ResourceUtil. A back press must be repeated within two seconds to close
 * the activity.
 */
package com.dorvolin.jxdts.activity;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.lib.utils.ResourceUtil;
import com.dorvolin.jxdts.WebkitWebView;
import com.dorvolin.jxdts.utils.ViewPush5497InRelativeLayoutUtil;

public class WebkitWebActivity extends BaseActivity {

    private WebkitWebView mWebView;
    private ImageView loadIv;
    private LinearLayout show;
    private EditText show_et;
    private Button show_shut,bts;
    private WebAppInterface webAppInterface;
    private String gameUrl;
    int count = 5;

    Runnable runnable2;

    @Override
    public int getViewId() {
        return ResourceUtil.getLayoutId(WebkitWebActivity.this, "activity_webkit_web");
    }

    @Override
    public void initView() {

        mWebView = findViewById(ResourceUtil.getId(this, "webview"));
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
        // Runs from initView, so the cover is visible before initData starts loading the URL.
        showLoading();
    }

    @Override
    public void initData() {
        gameUrl = getIntent().getStringExtra("gameUrl");
        show_et.setText(gameUrl);
        initWebView();
    }

    public void initWebView() {
        initHardwareAccelerate();
        loadUrl(gameUrl);
        webAppInterface = new WebAppInterface(WebkitWebActivity.this,new WebAppInterface.WebCallBack(){
            @Override
            public void loadUrl(String url) {
                WebkitWebActivity.this.loadUrl(url);
            }
        });
        // The page calls the bridge as window.Android, for example Android.h5Pay(json).
        mWebView.addJavascriptInterface(webAppInterface, "Android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoading();
            }
        });
    }

    private void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    private void showLoading(){
        loadIv.setVisibility(View.VISIBLE);
        loadIv.setBackgroundResource(ResourceUtil.getDrawableId(WebkitWebActivity.this,"game_bg"));
    }

    private void closeLoading(){
        loadIv.setVisibility(View.GONE);
    }

    private void initHardwareAccelerate() {
        try {
            // Applies only from API level 11; any exception from parsing or setting the flag is
            // swallowed and the window keeps its default.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is released first, then super.onDestroy runs BaseActivity's chain, which
        // calls the empty destroy() below.
        if (mWebView != null) {
            mWebView.destroy();
        }
        webAppInterface = null;
        super.onDestroy();
    }

    @Override
    public void destroy() {

    }

    /**
     * Time of the last back press that showed the prompt; starting at 0 means the first press
     * always prompts.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // With a prompt at 10000 ms, a press at 11500 finishes the activity, while one at
            // 12500 prompts again and restarts the window from there.
            if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                showMsg("再按一次退出");
                firstTime = secondTime;//更新firstTime
                return true;
            } else {
                finish();//一般直接这里顺便关闭Activity
            }
        }
        return super.onKeyUp(keyCode, event);
    }

}
