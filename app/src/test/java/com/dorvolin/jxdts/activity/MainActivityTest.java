package com.dorvolin.jxdts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.common.lib.utils.ResourceUtil;
import com.dorvolin.jxdts.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static View view(MainActivity activity, String name) {
        return activity.findViewById(ResourceUtil.getId(activity, name));
    }

    @Test
    public void startSetsInstanceAndShowsLoadingImage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(MyApplication.getInstance());
        assertEquals(View.VISIBLE, view(activity, "load_iv").getVisibility());
    }
}
