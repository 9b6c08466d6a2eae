/*
 * Runs as a JUnit test so that Robolectric can host the application and the activity.
 * PublisherServer is started first because setup() already runs the activity's login check and
 * landing-page request.
 */
package com.dorvolin.jxdts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import com.common.lib.utils.ResourceUtil;
import com.dorvolin.jxdts.activity.MainActivity;
import com.dorvolin.jxdts.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.PublisherServer;

/**
 * Starts the game shell as the host does (MyApplication, then the launcher activity), prints what
 * its screen shows and writes it to target/screen.png. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        PublisherServer.start();
        // setup() takes the activity through create, start and resume before returning it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(ResourceUtil.getId(activity, "webview"));
        // Blocks until the web view reports a loaded URL, failing after about ten seconds (200
        // polls of 50 ms).
        System.out.println("Game shell loaded " + MainActivityTest.waitForPage(webView, null));
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the qualifiers give 360 by 640 dp at
        // xhdpi, which is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is resolved against the working directory, and FileOutputStream throws if the
        // target folder is missing.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
