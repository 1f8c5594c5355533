package com.mitatec.blemassagechair.page.fragment.main;

import android.view.View;

import butterknife.OnClick;

import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.page.activity.device.ChooseModelActivity;
import com.mitatec.blemassagechair.page.fragment.BaseMitatecFragment;

/**
 * Home page while no chair is connected. Its button leads to the model list, where a chair is
 * chosen and connected.
 */
public class DeviceNotConnectFragment extends BaseMitatecFragment {
    public static final String TAG = "DeviceNotConnectFragment";

    /**
     * Set only between onResume and onPause, and reported by isShown().
     */
    private boolean isShown;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_device_not_connect;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This tracks the resumed state, not visibility. A page that is paused but still visible
        // reports false.
        isShown = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isShown = false;
    }

    @OnClick(R.id.tv_connect_device)
    protected void onClick(View view) {
        startActivity(ChooseModelActivity.class);
    }

    public boolean isShown() {
        return isShown;
    }
}
