/*
 * Template for untitled activities: onCreate removes the title bar, inflates the layout id from
 * getViewId, then calls initView before initData, so views exist when data setup runs; onDestroy
 * calls the subclass destroy hook before the framework teardown.
 */
package com.dorvolin.jxdts.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.Toast;

import com.dorvolin.jxdts.MyApplication;

public abstract class BaseActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getViewId());
        initView();
        initData();
    }
    public abstract int getViewId();
    public abstract void initView();
    public abstract void initData();
    public abstract void destroy();

    public void showMsg(String msg){
        Toast.makeText(MyApplication.getInstance(),msg,Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        destroy();
        super.onDestroy();
    }
}
