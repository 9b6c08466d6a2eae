/*
 * Drives MainActivity under Robolectric against a local PublisherServer. It checks login,
 * landing-page load, account switch, retry, the JavaScript bridge, the back key and teardown.
 * JUnit builds a new test instance per method, so each test gets a fresh activity whose login has
 * already started in the field initializers. Asynchronous work is awaited by idling the main
 * looper and polling. Effects are read back through the latest toast and the newest ShadowLog
 * message under a tag. waitForPage and the back-key helper are shared with Start and
 * WebkitWebActivityTest.
 */
package com.dorvolin.jxdts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.common.lib.entity.UserInfo;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.ResourceUtil;
import com.dorvolin.jxdts.AppParams;
import com.dorvolin.jxdts.MyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Started once per class; the failure test stops the server and restarts it in a finally block
     * so later tests still reach it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        PublisherServer.start();
    }

    /**
     * Field initializers run in order, so the activity is set up before webView is looked up in
     * it.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final WebView webView = (WebView) view(activity, "webview");

    static View view(Activity activity, String name) {
        return activity.findViewById(ResourceUtil.getId(activity, name));
    }

    /** Runs the main looper until the web view has loaded a page other than the last one. */
    public static String waitForPage(WebView webView, String last) throws InterruptedException {
        // Up to 200 rounds of looper idle plus a 50 ms sleep, about ten seconds. With last set to
        // null, any loaded URL counts.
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

    public static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Returns null when nothing was logged under the tag, otherwise the newest message.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /** Back key: the first press toasts and keeps the screen, a second within 2 s closes it. */
    static void assertBackKeyClosesOnSecondPress(Activity activity) {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Calls onKeyUp directly. Because firstTime starts at 0, the first press is always treated
        // as outside the two-second window and returns true.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // This second call comes well within 2000 ms of the first, so the activity calls finish.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    private static String signedInToken() {
        // Reads the token back from the login-success log line MainActivity writes, so
        // expectations follow whatever token the server issued.
        return FastJson.pareseObject(lastLog("登陆成功--->"), UserInfo.class).getData().getToken();
    }

    @Test
    public void startSetsInstanceAndShowsLoadingImage() {
        assertNotNull(MyApplication.getInstance());
        assertEquals(View.VISIBLE, view(activity, "load_iv").getVisibility());
    }

    @Test
    public void loginLoadsLandingPageWithBridgeAndHidesLoadingImage() throws Exception {
        String url = waitForPage(webView, null);
        // The expected landing URL carries the token the activity sent, as read back from its own
        // log.
        assertEquals("https://api.test.sample-games.example/h5/?gid=game_login&token=" + signedInToken(), url);
        assertNotNull(shadowOf(webView).getJavascriptInterface("Android"));
        // The client's onPageFinished is called by hand; that call is what runs closeLoading.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, view(activity, "load_iv").getVisibility());
    }

    @Test
    public void accountSwitchReportsExitAndLoadsNewLandingPage() throws Exception {
        String first = waitForPage(webView, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, first);
        // cpsid is set before the switch so the exit report can be matched to this value.
        AppParams.cpsid = "c7";
        // Runs the account-change path: the loading image comes back, the exit is reported for c7,
        // and a second landing page is fetched for the new login.
        AppParams.baseChildApi.switchAccount();
        assertEquals(View.VISIBLE, view(activity, "load_iv").getVisibility());
        assertEquals("cpsid=c7", lastLog("commitGameExit"));
        // Passing first makes the wait ignore the page that is already loaded.
        String second = waitForPage(webView, first);
        assertNotEquals(first, second);
        assertTrue(second.endsWith("token=" + signedInToken()));
    }

    @Test
    public void failedLandingPageToastsAndLoadingImageTapRetries() throws Exception {
        String first = waitForPage(webView, null);
        // With the server down, the landing-page request fails and MainActivity shows its retry
        // toast.
        PublisherServer.stop();
        try {
            AppParams.baseChildApi.switchAccount();
            // Polls until any toast appears, with the same 200 by 50 ms limit as waitForPage.
            for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("加载失败，点击重试", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restarted in finally, so a failed assertion above does not leave the server down for
            // other tests.
            PublisherServer.start();
        }
        // A failed fetch leaves the web view on the page it already had.
        assertEquals(first, shadowOf(webView).getLastLoadedUrl());
        // The click runs the armed retry, which reruns onLoginSuccess with the original login
        // result.
        view(activity, "load_iv").performClick();
        assertTrue(waitForPage(webView, first).endsWith("token=" + signedInToken()));
    }

    @Test
    public void bridgePaysReportsLoginLogsSharesAndCatchesBadJson() throws Exception {
        waitForPage(webView, null);
        // The bridge is the object MainActivity registered under the name Android.
        WebAppInterface bridge = (WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
        bridge.h5Pay("{\"productId\":\"p1\",\"extension\":\"x\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"cpsid\":\"c1\"}");
        assertEquals("c1", AppParams.cpsid);
        assertEquals("sdkPay p1 for Hero: not paid, no payment service here", ShadowToast.getTextOfLatestToast());
        bridge.commitGameLogin("{\"cpsid\":\"c2\"}");
        assertEquals("cpsid=c2", lastLog("commitGameLogin"));
        bridge.consoleLog("from the page");
        assertEquals("from the page", lastLog("consoleLog"));
        bridge.fbShare();
        assertEquals("user canceled", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:JoyousSDK.share.onFacebookComplete(false)", shadowOf(webView).getLastLoadedUrl());
        // Clearing the latest toast lets the null check below see only what the next h5Pay call
        // shows.
        ShadowToast.reset();
        bridge.h5Pay("{\"productId\":\"p2\",\"cpsid\":\"c3\"}");
        // A payload without the other fields shows no toast and leaves cpsid at c2, the value
        // commitGameLogin stored.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("c2", AppParams.cpsid);
    }

    @Test
    public void backKey() {
        assertBackKeyClosesOnSecondPress(activity);
    }

    @Test
    public void showShutHidesShowPanel() {
        view(activity, "show_shut").performClick();
        assertEquals(View.GONE, view(activity, "show").getVisibility());
    }

    @Test
    public void resultGoesToSdkCloseEndsSdkAndTerminateEndsSdkApplication() {
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals("onActivityResult 7 -1", lastLog("BaseChildApi"));
        AppParams.cpsid = "c9";
        // Destroying through the controller must report the exit with c9, end the SDK and destroy
        // the web view.
        controller.destroy();
        assertEquals("cpsid=c9", lastLog("commitGameExit"));
        assertEquals("destroySDK", lastLog("BaseChildApi"));
        assertTrue(shadowOf(webView).wasDestroyCalled());
        // onTerminate is called directly here rather than through the controller.
        MyApplication.getInstance().onTerminate();
        assertEquals("terminateApplication", lastLog("BaseChildApi"));
    }
}
