/*
 * Shows the after-sale phone, email and website of a DeviceModel passed in the launching Intent,
 * and shows empty text when no model was passed. initIntent builds that Intent, putting the model
 * under the "deviceModel" key that initView reads back. Tapping the website text opens its URL in
 * a browser.
 */
package com.mitatec.blemassagechair.page.activity.function;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.page.activity.BaseMitatecActivity;
import com.mitatec.blemassagechair.util.MitatecConstants;

public class PostSaleChannelActivity extends BaseMitatecActivity {

    @BindView(R.id.tv_post_sale_phone)
    protected TextView postSalePhoneTv;

    @BindView(R.id.tv_post_sale_email)
    protected TextView postSaleEmailTv;

    @BindView(R.id.tv_official_website)
    protected TextView officialWebsiteTv;

    private DeviceModel deviceModel;

    public static Intent initIntent(Context context, DeviceModel chairDeviceModel) {
        Intent intent = new Intent(context, PostSaleChannelActivity.class);
        intent.putExtra("deviceModel", chairDeviceModel);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_channel;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBarTitle(getString(R.string.channel));
        // getSerializableExtra returns null when the extra is missing. Each setText below then
        // falls back to an empty string, and the null model also turns website taps into no-ops.
        deviceModel = (DeviceModel) getIntent().getSerializableExtra("deviceModel");
        postSalePhoneTv.setText(deviceModel == null ? "" : deviceModel.getContactPhone());
        postSaleEmailTv.setText(deviceModel == null ? "" : deviceModel.getContactEmail());
        officialWebsiteTv.setText(deviceModel == null ? "" : deviceModel.getContactUrl());
    }

    @OnClick(R.id.tv_official_website)
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_official_website:
                // The browser is asked to open the URL only when a model exists and its URL is
                // neither null nor empty.
                if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getContactUrl())) {
                    MitatecConstants.openUrlByBrowser(getActivityForNotNull(), deviceModel.getContactUrl());
                }
                break;
            default:
                break;
        }
    }
}
