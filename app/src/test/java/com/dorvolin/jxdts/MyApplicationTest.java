/*
 * Checks, under Robolectric, the meta-data getters of MyApplication and the string
 * MainActivity.getCpuType builds.
 */
package com.dorvolin.jxdts;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import android.text.TextUtils;

import com.dorvolin.jxdts.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void metaDataDropsFirstLetterAndCpuTypeListsAbis() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals("placeholder-app-key", app.getXIAOMIKEY());
        assertEquals("placeholder-app-id", app.getXIAOMIID());
        // A missing key and IS_TEST both yield an empty string from getMetaData.
        assertEquals("", app.getMetaData("MISSING"));
        assertEquals("", app.getMetaData("IS_TEST"));
        // The expected value adds one trailing comma, because getCpuType appends a comma after
        // every ABI.
        assertEquals(TextUtils.join(",", Build.SUPPORTED_ABIS) + ",", MainActivity.getCpuType());
    }
}
