/*
 * Shows a static connection help screen. The base activity takes the layout id and the init hooks
 * from this subclass, which sets the title bar text and fills the two help text views from string
 * resources. The back control closes the screen.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.page.activity.BaseMitatecActivity;

public class ConnectHelpActivity extends BaseMitatecActivity {

    @BindView(R.id.iv_device_icon)
    protected ImageView deviceIconIv;

    @BindView(R.id.tv_help_title)
    protected TextView helpTitleTv;

    @BindView(R.id.tv_help_content)
    protected TextView helpContentTv;

    private DeviceModel deviceModel;

    /**
     * Builds a bare launch intent with no extras, so initData has nothing to read back from it.
     */
    public static Intent initIntent(Context context) {
        return new Intent(context, ConnectHelpActivity.class);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_connect_help;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBarTitle(getString(R.string.connect_help));
    }

    @Override
    protected void initData() {
        super.initData();
        helpTitleTv.setText(R.string.connect_help_title);
        helpContentTv.setText(R.string.connect_help_hint);
    }

    @OnClick({R.id.tv_back})
    protected void onClick(View view) {
        // Only the back id is bound here, so any other id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

}
