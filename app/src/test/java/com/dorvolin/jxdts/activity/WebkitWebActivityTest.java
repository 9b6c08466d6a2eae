/*
 * Checks WebkitWebActivity when it is started with a gameUrl extra. The URL is expected in show_et
 * and loaded into the web view with the Android bridge, and the back key follows the same
 * two-press rule as MainActivity.
 */
package com.dorvolin.jxdts.activity;

import static com.dorvolin.jxdts.activity.MainActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebkitWebActivityTest {

    /**
     * The extra has to be on the intent at build time, because setup() creates the activity and
     * reads it immediately.
     */
    private final WebkitWebActivity activity = Robolectric.buildActivity(WebkitWebActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), WebkitWebActivity.class).putExtra("gameUrl", "https://game.example/play"))
            .setup().get();

    @Test
    public void showsAndLoadsGameUrlWithBridge() {
        WebView webView = (WebView) view(activity, "webview");
        // The same URL must appear both in the text field and as the web view's last loaded URL.
        assertEquals("https://game.example/play", ((EditText) view(activity, "show_et")).getText().toString());
        assertEquals("https://game.example/play", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getJavascriptInterface("Android"));
    }

    @Test
    public void backKey() {
        // Reuses the shared helper so that both activities are held to identical back-key
        // behaviour.
        MainActivityTest.assertBackKeyClosesOnSecondPress(activity);
    }
}
