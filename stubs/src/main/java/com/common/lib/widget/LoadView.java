package com.common.lib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

import com.common.lib.utils.L;

/** Stand-in for the SDK's loading view: a dialog with a progress bar over the activity. */
public class LoadView {

    private static Dialog dialog;

    public static void showLoading(Activity activity) {
        stopLoading(0);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    /** from: which caller closed it, for the log. */
    public static void stopLoading(int from) {
        if (dialog != null) {
            L.e("LoadView", "stopLoading " + from);
            dialog.dismiss();
            dialog = null;
        }
    }
}
