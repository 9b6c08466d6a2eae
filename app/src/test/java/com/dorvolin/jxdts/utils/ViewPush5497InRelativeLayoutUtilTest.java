/*
 * Verifies that the resize helper MainActivity attaches to its web view sets the web view's height
 * to the visible frame height on each global layout.
 */
package com.dorvolin.jxdts.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.common.lib.utils.ResourceUtil;
import com.dorvolin.jxdts.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class ViewPush5497InRelativeLayoutUtilTest {

    @Test
    public void webViewHeightFollowsVisibleFrame() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View webView = activity.findViewById(ResourceUtil.getId(activity, "webview"));
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // the visible frame shrinks as the soft keyboard opens, and grows back as it closes
        for (int height : new int[] {300, 470}) {
            // Here the visible frame follows the display height, so 300 and then 470 give two
            // different usable heights.
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
            // Layout is dispatched by hand so the listener runs before the assertion; the helper
            // acts only when the height differs from its previous value, so each step changes it.
            content.getViewTreeObserver().dispatchOnGlobalLayout();
            assertEquals(height, webView.getLayoutParams().height);
        }
    }
}
