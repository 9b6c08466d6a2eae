package com.common.sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowLog;

import server.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private String token() {
        return ((TextView) activity.findViewById(R.id.login_token)).getText().toString();
    }

    /** Clicks sdk_test and waits until the loading view is closed; answers how it was closed. */
    private String sdkTest() throws InterruptedException {
        activity.findViewById(R.id.sdk_test).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        for (int i = 0; i < 200 && loading.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
        return ShadowLog.getLogsForTag("LoadView").get(ShadowLog.getLogsForTag("LoadView").size() - 1).msg;
    }

    @Test
    public void startShowsLoginToken() {
        assertFalse(token().isEmpty());
    }

    @Test
    public void sdkTestClosesLoadingViewOnFailureAndOnAnswer() throws Exception {
        // the server is not up yet: the request fails
        assertEquals("stopLoading 3", sdkTest());
        PublisherServer.start();
        assertEquals("stopLoading 2", sdkTest());
    }
}
