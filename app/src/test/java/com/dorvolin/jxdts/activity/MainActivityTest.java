package com.dorvolin.jxdts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.common.lib.entity.UserInfo;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.ResourceUtil;
import com.dorvolin.jxdts.MyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import server.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PublisherServer.start();
    }

    private static View view(MainActivity activity, String name) {
        return activity.findViewById(ResourceUtil.getId(activity, name));
    }

    /** Runs the main looper until the web view has loaded a page other than the last one. */
    public static String waitForPage(WebView webView, String last) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String url = shadowOf(webView).getLastLoadedUrl();
            if (url != null && !url.equals(last)) {
                return url;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no page loaded");
    }

    private static String signedInToken() {
        List<ShadowLog.LogItem> logins = ShadowLog.getLogsForTag("登陆成功--->");
        return FastJson.pareseObject(logins.get(logins.size() - 1).msg, UserInfo.class).getData().getToken();
    }

    @Test
    public void startSetsInstanceAndShowsLoadingImage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(MyApplication.getInstance());
        assertEquals(View.VISIBLE, view(activity, "load_iv").getVisibility());
    }

    @Test
    public void loginLoadsLandingPageWithBridgeAndHidesLoadingImage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = (WebView) view(activity, "webview");
        String url = waitForPage(webView, null);
        assertEquals("https://api.test.sample-games.example/h5/?gid=game_login&token=" + signedInToken(), url);
        assertNotNull(shadowOf(webView).getJavascriptInterface("Android"));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, view(activity, "load_iv").getVisibility());
    }
}
