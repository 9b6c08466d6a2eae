/*
 * Drives MainActivity under Robolectric and checks what each button and lifecycle step hands to
 * the SDK, as seen in the login_token view, the log and the newest toast. JUnit builds a fresh
 * test instance for each test, so the field initialisers give each test its own resumed activity.
 * The helpers click a view and then read back either the newest toast text or the newest log
 * message for a tag. Those readings pile up over a test, so a step whose answer could be mistaken
 * for an earlier one is preceded by a reset of ShadowLog or ShadowToast.
 */
package com.common.sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs the activity through create, start, resume and visible, so every test begins
     * from a shown screen.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    private String token() {
        return ((TextView) activity.findViewById(R.id.login_token)).getText().toString();
    }

    /** Clicks sdk_test and waits until the loading view is closed; answers how it was closed. */
    private String sdkTest() throws InterruptedException {
        // The click must open a dialog; getLatestDialog then picks up that loading view.
        activity.findViewById(R.id.sdk_test).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Polls at most 200 times 50 ms, about 10 seconds. The sleep lets the request's background
        // thread run, and idle() runs what it posted to the main looper. Without idle() the
        // callback that closes the view would never run.
        for (int i = 0; i < 200 && loading.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
        // The number after stopLoading tells which caller closed the view, so it shows whether the
        // request failed or was answered.
        return lastLog("LoadView");
    }

    private static String lastLog(String tag) {
        // If nothing was logged under the tag, get(-1) throws and the test fails, rather than
        // answering null.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    private String click(int id) {
        activity.findViewById(id).performClick();
        // This is the newest toast of the whole test, which may come from an earlier click if this
        // click showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startShowsLoginToken() {
        // Setup alone must leave a signed-in token on screen.
        assertFalse(token().isEmpty());
    }

    @Test
    public void sdkTestClosesLoadingViewOnFailureAndOnAnswer() throws Exception {
        // the server is not up yet: the request fails
        assertEquals("stopLoading 3", sdkTest());
        PublisherServer.start();
        assertEquals("stopLoading 2", sdkTest());
    }

    @Test
    public void logoutClearsTokenAndReportsExitThenToastsTheSdkFailure() {
        assertEquals("注销成功", click(R.id.logout));
        assertEquals("", token());
        // Logging out must also report the game exit with cpsid 123123.
        assertEquals("cpsid=123123", lastLog("commitGameExit"));
        // This depends on the first logout having cleared the account, so the SDK answers with its
        // failure message.
        assertEquals("Nobody is signed in", click(R.id.logout));
    }

    @Test
    public void buttonsReachTheSdk() {
        // The toast names the call and the role the activity filled in, so both the route and the
        // arguments are checked.
        assertEquals("sdkPay joyousml.google.mahatma_199 for 测试甲: not paid, no payment service here", click(R.id.google_pay));
        assertEquals("webPay for 测试乙: not paid, no payment service here", click(R.id.wep_pay));
        assertEquals("The SDK's register page would open here", click(R.id.sdk_register));
        assertEquals("The SDK's email verification page would open here", click(R.id.email_verify));
        assertEquals("user canceled", click(R.id.fb_share));
        // Both share buttons answer the same text, so without this reset the second check could
        // pass on the first toast.
        ShadowToast.reset();
        assertEquals("user canceled", click(R.id.fbShare));
        // The reset keeps a login message logged at startup from satisfying the check below.
        ShadowLog.reset();
        click(R.id.sdk_login);
        assertTrue(lastLog("登陆成功--->").contains(token()));
    }

    @Test
    public void accountSwitchReportsExitAndShowsNewLogin() {
        String first = token();
        activity.baseChildApi.switchAccount();
        assertEquals("cpsid=123123", lastLog("commitGameExit"));
        assertFalse(token().isEmpty());
        // A different token proves that a new account was signed in rather than the old one kept.
        assertNotEquals(first, token());
    }

    @Test
    public void resultGoesToSdkAndDestroyReportsExitAndEndsSdk() {
        activity.onActivityResult(5, 0, null);
        assertEquals("onActivityResult 5 0", lastLog("BaseChildApi"));
        // Cleared so that both checks below can only be met by what destroy logs.
        ShadowLog.reset();
        controller.destroy();
        assertEquals("cpsid=123123", lastLog("commitGameExit"));
        assertEquals("destroySDK", lastLog("BaseChildApi"));
    }
}
