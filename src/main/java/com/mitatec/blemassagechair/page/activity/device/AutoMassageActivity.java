package com.mitatec.blemassagechair.page.activity.device;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.bean.MassageModeData;
import com.mitatec.blemassagechair.page.widget.adapter.MassageModeListAdapter;
import com.mitatec.blemassagechair.util.AutoMassageUtil;
import com.mitatec.blemassagechair.util.DeviceControl;

/**
 * Auto massage screen: the program the chair runs, and the intelligent modes to choose from.
 */
public class AutoMassageActivity extends BaseDeviceOperaActivity {

    @BindView(R.id.tv_current_mode)
    protected TextView currentModeTv;
    @BindView(R.id.rv_intelligent_mode)
    protected RecyclerView intelligentModeRv;

    private MassageModeListAdapter intelligentModeAdapter;

    /**
     * autoProgram is the opera key of the running program, as the status reports it (0 for none).
     */
    public static Intent initIntent(Context context, DeviceModel deviceModel, int autoProgram) {
        // The extra keys "deviceModel" and "autoProgram" must match the keys read back in initView
        // and initData.
        Intent intent = new Intent(context, AutoMassageActivity.class);
        intent.putExtra("deviceModel", deviceModel);
        intent.putExtra("autoProgram", autoProgram);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_auto_massage;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBarTitle(getString(R.string.auto_massage));

        // The lists are built again for the model, so the screen has them even when it is the
        // first to need them.
        DeviceModel deviceModel = (DeviceModel) getIntent().getSerializableExtra("deviceModel");
        // This must run before the adapter below is built, because the adapter takes
        // AutoMassageUtil.intelligentModeList as it stands at that moment.
        AutoMassageUtil.getAutoMassageMode(getActivityForNotNull(), deviceModel);

        intelligentModeRv.setLayoutManager(new GridLayoutManager(getActivityForNotNull(), 3));
        // The adapter shows the shared static list, so putAutoProgram marks selection by changing
        // those same entries and then notifying the adapter.
        intelligentModeAdapter = new MassageModeListAdapter(getActivityForNotNull(), AutoMassageUtil.intelligentModeList);
        intelligentModeAdapter.openLoadAnimation(false);
        intelligentModeAdapter.setOnItemClickListener(new MassageModeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(MassageModeData massageModeData) {
                // The choice is shown once the chair confirms it, in operaSuccess.
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                // The sent key comes back as the echo in operaSuccess, and any reply closes the
                // loading dialog in the base class.
                DeviceControl.sendOpera(massageModeData.getOperaKey());
            }
        });
        intelligentModeRv.setAdapter(intelligentModeAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // If the extra is missing, 0 is used, so the screen shows "none" until the first status
        // arrives.
        putAutoProgram(getIntent().getIntExtra("autoProgram", 0));
    }

    /**
     * Shows the name of the running program and selects its mode. A key in no list (0, or a
     * program that is not an auto mode) shows "none" and selects nothing.
     */
    private void putAutoProgram(int autoProgram) {
        String name = AutoMassageUtil.getAutoMassageName(autoProgram);
        currentModeTv.setText(TextUtils.isEmpty(name) ? getString(R.string.auto_massage_page_none) : name);
        for (MassageModeData massageModeData : AutoMassageUtil.intelligentModeList) {
            // Every entry is written, not only the match, so the previous selection is cleared
            // even when the new key matches nothing.
            massageModeData.setSelected(massageModeData.getOperaKey() == autoProgram);
        }
        intelligentModeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDeviceStatusReceive(DeviceStatusData deviceStatusData) {
        super.onDeviceStatusReceive(deviceStatusData);
        // A status and a mode echo both go through putAutoProgram, so whichever arrives last sets
        // the label.
        putAutoProgram(deviceStatusData.getAutoProgram());
    }

    @Override
    protected void operaSuccess(int opera) {
        super.operaSuccess(opera);
        // Only the echo of a mode key changes the program shown; other replies leave it.
        if (!TextUtils.isEmpty(AutoMassageUtil.getAutoMassageName(opera))) {
            putAutoProgram(opera);
        }
    }
}
