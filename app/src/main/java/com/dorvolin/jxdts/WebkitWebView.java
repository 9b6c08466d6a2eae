package com.dorvolin.jxdts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The game's web view; JavaScript is on, as the page calls the app through its "Android" bridge.
 */
public class WebkitWebView extends WebView {

    public WebkitWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebkitWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
