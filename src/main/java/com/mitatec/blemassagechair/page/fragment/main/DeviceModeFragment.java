package com.mitatec.blemassagechair.page.fragment.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.bean.MassageModeData;
import com.mitatec.blemassagechair.page.fragment.BaseMitatecFragment;
import com.mitatec.blemassagechair.page.widget.adapter.MassageModeListAdapter;
import com.mitatec.blemassagechair.util.AutoMassageUtil;
import com.mitatec.blemassagechair.util.DeviceControl;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * First page of the device control screen: the intelligent and health preservation modes of the
 * connected model, and the timer. Choosing a mode sends its opera key; the mode the chair runs is
 * shown selected.
 */
public class DeviceModeFragment extends BaseMitatecFragment {

    /**
     * True while a health detection runs (set by HealthDetectionActivity). The chair then runs
     * the detection, so its status says nothing about the modes and is not shown here.
     */
    public static boolean ifHealthDetection = false;

    @BindView(R.id.rv_intelligent_mode)
    protected RecyclerView intelligentModeRv;
    @BindView(R.id.rv_health_preservation)
    protected RecyclerView healthPreservationRv;

    private MassageModeListAdapter intelligentModeAdapter;
    private MassageModeListAdapter healthPreservationAdapter;

    /** For the FragmentManager when it restores the page; the model is kept in the arguments. */
    public DeviceModeFragment() {
    }

    /**
     * The model goes into the arguments so the no-argument constructor can still find it when the
     * FragmentManager recreates the page.
     */
    public DeviceModeFragment(DeviceModel deviceModel) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("deviceModel", deviceModel);
        setArguments(arguments);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_device_mode;
    }

    /**
     * The adapters show AutoMassageUtil's lists themselves, which the control screen has built for
     * this model before its pages are created.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);

        MassageModeListAdapter.OnItemClickListener onItemClickListener = new MassageModeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(MassageModeData massageModeData) {
                // The loading dialog waits for the RECEIVE_OPERA reply, which the control screen
                // handles.
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(massageModeData.getOperaKey());
            }
        };

        // Both lists are shown as grids of three columns.
        intelligentModeRv.setLayoutManager(new GridLayoutManager(getActivityForNotNull(), 3));
        // The adapter shows the shared static list itself. onDeviceStatusReceive changes the
        // selection in that list and then notifies the adapter.
        intelligentModeAdapter = new MassageModeListAdapter(getActivityForNotNull(), AutoMassageUtil.intelligentModeList);
        intelligentModeAdapter.openLoadAnimation(false);
        intelligentModeAdapter.setOnItemClickListener(onItemClickListener);
        intelligentModeRv.setAdapter(intelligentModeAdapter);

        healthPreservationRv.setLayoutManager(new GridLayoutManager(getActivityForNotNull(), 3));
        healthPreservationAdapter = new MassageModeListAdapter(getActivityForNotNull(), AutoMassageUtil.healthPreservationList);
        healthPreservationAdapter.openLoadAnimation(false);
        healthPreservationAdapter.setOnItemClickListener(onItemClickListener);
        healthPreservationRv.setAdapter(healthPreservationAdapter);
    }

    @OnClick(R.id.ll_timing)
    protected void onClick(View view) {
        // The model also rides in the arguments, which TimingFragment reads when its field is
        // empty.
        TimingFragment timingFragment = new TimingFragment((DeviceModel) requireArguments().getSerializable("deviceModel"));
        // The child receives its own copy of the bundle, so changes on either side are not shared.
        timingFragment.setArguments(new Bundle(requireArguments()));
        // showNow commits at once, so the dialog is attached before this click returns.
        timingFragment.showNow(getChildFragmentManager(), TimingFragment.TAG);
    }

    /**
     * The running program is reported as its opera key; 0 or any key in neither list leaves no
     * mode selected.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "RECEIVE_DEVICE_STATUS")
    private void onDeviceStatusReceive(DeviceStatusData deviceStatusData) {
        if (ifHealthDetection) {
            return;
        }
        int autoProgram = deviceStatusData.getAutoProgram();
        for (MassageModeData massageModeData : AutoMassageUtil.intelligentModeList) {
            // Every item is reset on each status. If two items share the running key, both show as
            // selected.
            massageModeData.setSelected(massageModeData.getOperaKey() == autoProgram);
        }
        for (MassageModeData massageModeData : AutoMassageUtil.healthPreservationList) {
            massageModeData.setSelected(massageModeData.getOperaKey() == autoProgram);
        }
        // Both lists are redrawn on every status, even when nothing has changed.
        intelligentModeAdapter.notifyDataSetChanged();
        healthPreservationAdapter.notifyDataSetChanged();
    }
}
