package com.dorvolin.jxdts.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * In a full-screen activity the window does not shrink for the soft keyboard; this keeps the
 * given view's height to the activity's visible frame as the keyboard opens and closes.
 */
public class ViewPush5497InRelativeLayoutUtil {

    private final View content;
    private final View view;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity, View view) {
        new ViewPush5497InRelativeLayoutUtil(activity, view);
    }

    private ViewPush5497InRelativeLayoutUtil(Activity activity, View view) {
        this.content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.view = view;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeView();
            }
        });
    }

    private void resizeView() {
        Rect frame = new Rect();
        content.getWindowVisibleDisplayFrame(frame);
        int usableHeight = frame.height();
        if (usableHeight != usableHeightPrevious) {
            view.getLayoutParams().height = usableHeight;
            view.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
