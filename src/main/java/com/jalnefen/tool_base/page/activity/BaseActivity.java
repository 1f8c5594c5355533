/*
 * Base for the app's activities that fixes the setup order: onCreate adds the activity to
 * ActivityManager, sets the layout, registers with EventBus, then calls beforeInitView, initView
 * and initData in that order. onDestroy removes the activity from ActivityManager and unregisters
 * it from EventBus.
 */
package com.jalnefen.tool_base.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnefen.tool_base.util.ActivityManager;
import com.jalnefen.tool_base.util.DeviceTools;

import org.simple.eventbus.EventBus;

/**
 * Activity基类
 */

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Read only inside initView, so a subclass must set it before then, in its field initializer
     * or in beforeInitView.
     */
    protected boolean isStatusBarDark = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);

        int contentViewId = getContentViewId();
        // Returning -1 from getContentViewId skips setContentView, leaving the subclass to supply
        // its own view.
        if (contentViewId != -1) {
            setContentView(contentViewId);
        }
        EventBus.getDefault().register(this);
        beforeInitView();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.deleteActivity(this);
        EventBus.getDefault().unregister(this);
    }

    protected abstract int getContentViewId();

    protected void initData() {

    }

    protected abstract void beforeInitView();

    /**
     * A subclass that overrides this without calling super skips findViews and the status bar
     * setup.
     */
    protected void initView() {
        DeviceTools.setFullScreen(this);
        DeviceTools.setLightStatusBar(this, isStatusBarDark);
        findViews();
    }

    // 绑定控件写在这里
    protected abstract void findViews();

    protected void startActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    public Activity getActivityForNotNull() {
        return this;
    }
}
