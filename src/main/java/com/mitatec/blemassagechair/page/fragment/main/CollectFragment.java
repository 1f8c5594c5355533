/*
 * Shows a dialog listing up to eight saved programs. Each row can run or delete its slot, and a
 * button saves the current program into the next slot. The slot count starts from the getInstance
 * argument and is then kept in step by bus events. An operation echo changes it by one, and a
 * status event replaces it outright; every change redraws the count text and rebuilds the list.
 * Taps only show a loading dialog and send a command, so the list changes once a matching event
 * arrives. A run echo closes the dialog.
 */
package com.mitatec.blemassagechair.page.fragment.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.CollectData;
import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.page.widget.adapter.CollectListAdapter;
import com.mitatec.blemassagechair.util.CommandCodes.OperaValue;
import com.mitatec.blemassagechair.util.DeviceControl;
import com.jalnefen.tool_base.util.DensityUtil;
import com.jalnefen.tool_base.util.DeviceTools;
import com.jalnefen.tool_base.util.ItemDecorationUtil;
import com.jalnefen.tool_base.util.ToastUtil;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class CollectFragment extends DialogFragment {

    public static final String TAG = "CollectFragment";

    @BindView(R.id.tv_count)
    protected TextView countTv;
    @BindView(R.id.tv_full_hint)
    protected TextView fullHintTv;
    @BindView(R.id.rv_collect_list)
    protected RecyclerView collectListRv;

    /**
     * Number of filled slots. The argument and each status event overwrite it, and operation
     * events change it by one.
     */
    private int collectCount = 8;//默认收藏区有八个
    /**
     * Capacity used for the count text, the full hint and the save guard.
     */
    private int collectTotalCount = 8;
    private CollectListAdapter collectListAdapter;
    /**
     * Cleared and refilled in place by putCollectList, and then the adapter is notified.
     */
    private ArrayList<CollectData> collectDataList = new ArrayList<>();
    /**
     * Index i holds the run code for slot i + 1. This array runs parallel to the delete codes
     * below, so both must keep the same order and length.
     */
    private int[] collectDataOperaValues = new int[]{
            OperaValue.RUN_COLLECT_PROGRAM_1, OperaValue.RUN_COLLECT_PROGRAM_2, OperaValue.RUN_COLLECT_PROGRAM_3,
            OperaValue.RUN_COLLECT_PROGRAM_4, OperaValue.RUN_COLLECT_PROGRAM_5, OperaValue.RUN_COLLECT_PROGRAM_6,
            OperaValue.RUN_COLLECT_PROGRAM_7, OperaValue.RUN_COLLECT_PROGRAM_8
    };
    private int[] collectDataDeleteValues = new int[]{
            OperaValue.DELETE_COLLECT_PROGRAM_1, OperaValue.DELETE_COLLECT_PROGRAM_2, OperaValue.DELETE_COLLECT_PROGRAM_3,
            OperaValue.DELETE_COLLECT_PROGRAM_4, OperaValue.DELETE_COLLECT_PROGRAM_5, OperaValue.DELETE_COLLECT_PROGRAM_6,
            OperaValue.DELETE_COLLECT_PROGRAM_7, OperaValue.DELETE_COLLECT_PROGRAM_8
    };

    /**
     * The key must match the one read back in onViewCreated.
     */
    public static CollectFragment getInstance(int collectCount) {
        CollectFragment collectFragment = new CollectFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("collectCount", collectCount);
        collectFragment.setArguments(arguments);
        return collectFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collect, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initWindow();

        // With no arguments, the count keeps its default of 8, which shows the full hint.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            collectCount = arguments.getInt("collectCount");
        }

        // The adapter must exist before putCollectData, because putCollectList notifies it.
        initCollectListRv();
        putCollectData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initWindow() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawableResource(R.drawable.bg_rounded_white_9dp);
            // Integer division runs first. For a window 1080 pixels wide: 1080 / 100 = 10, then 10
            // * 68 = 680.
            window.getAttributes().width = DeviceTools.getWindowWidth() / 100 * 68;
            window.getAttributes().gravity = Gravity.CENTER;
        }
    }

    private void initCollectListRv() {
        collectListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        collectListRv.addItemDecoration(ItemDecorationUtil.getHorDivider(getActivity(),
                ContextCompat.getColor(getActivity(), R.color.gray_CACACA),
                DensityUtil.dip2px(getActivity(), 0.5F)));
        collectListAdapter = new CollectListAdapter(getActivity(), collectDataList);
        collectListAdapter.openLoadAnimation(false);
        // Each row carries its own run and delete codes, set in putCollectList, so these callbacks
        // just send the code for the tapped row.
        collectListAdapter.setOnItemListener(new CollectListAdapter.OnItemListener() {
            @Override
            public void onItemClick(CollectData collectData) {
                // When detached, this returns before sending, so no command goes out.
                if (getActivity() == null) {
                    return;
                }
                DialogUtil.showLoadingDialog(getActivity(), "");
                DeviceControl.sendOpera(collectData.getOperaValue());
            }

            @Override
            public void onDeleteClick(CollectData collectData) {
                if (getActivity() == null) {
                    return;
                }
                DialogUtil.showLoadingDialog(getActivity(), "");
                DeviceControl.sendOpera(collectData.getDeleteValue());
            }
        });
        collectListRv.setAdapter(collectListAdapter);
    }

    /**
     * Fills the count text and then the list. For example, with count 3 and total 8 the text is
     * formatted with "3" and "8" and the hint stays invisible. At count 8 or more the hint shows.
     * INVISIBLE keeps the hint's space, so the layout does not shift.
     */
    private void putCollectData() {
        countTv.setText(String.format(getString(R.string.collect_count), String.valueOf(collectCount), String.valueOf(collectTotalCount)));
        fullHintTv.setVisibility(collectCount >= collectTotalCount ? View.VISIBLE : View.INVISIBLE);

        putCollectList();
    }

    /**
     * The loop stops at whichever is smaller, the count or the number of codes. A count of 5 gives
     * five rows using array indices 0 to 4. A count above 8 still gives eight rows, and a count of
     * 0 or below gives an empty list.
     */
    private void putCollectList() {
        collectDataList.clear();
        for (int i = 0; i < collectCount && i < collectDataOperaValues.length; i++) {
            CollectData collectData = new CollectData();
            collectData.setOperaValue(collectDataOperaValues[i]);
            collectData.setDeleteValue(collectDataDeleteValues[i]);
            // The row name is the collect string followed by the one-based slot number.
            collectData.setName(getString(R.string.collect) + (i + 1));
            collectDataList.add(collectData);
        }
        collectListAdapter.notifyDataSetChanged();
    }

    /**
     * Handles operation echoes on the main thread. A save adds one slot, a delete removes one, and
     * running any slot closes the dialog. Codes not listed here are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "RECEIVE_OPERA")
    private void onOperaReceive(int opera) {
        switch (opera) {
            case OperaValue.COLLECT_PROGRAM:
                collectCount++;
                putCollectData();
                break;
            case OperaValue.RUN_COLLECT_PROGRAM_1:
            case OperaValue.RUN_COLLECT_PROGRAM_2:
            case OperaValue.RUN_COLLECT_PROGRAM_3:
            case OperaValue.RUN_COLLECT_PROGRAM_4:
            case OperaValue.RUN_COLLECT_PROGRAM_5:
            case OperaValue.RUN_COLLECT_PROGRAM_6:
            case OperaValue.RUN_COLLECT_PROGRAM_7:
            case OperaValue.RUN_COLLECT_PROGRAM_8:
                dismiss();
                break;
            case OperaValue.DELETE_COLLECT_PROGRAM_1:
            case OperaValue.DELETE_COLLECT_PROGRAM_2:
            case OperaValue.DELETE_COLLECT_PROGRAM_3:
            case OperaValue.DELETE_COLLECT_PROGRAM_4:
            case OperaValue.DELETE_COLLECT_PROGRAM_5:
            case OperaValue.DELETE_COLLECT_PROGRAM_6:
            case OperaValue.DELETE_COLLECT_PROGRAM_7:
            case OperaValue.DELETE_COLLECT_PROGRAM_8:
                collectCount--;
                putCollectData();
                break;
        }
    }

    /**
     * The device's own count replaces whatever the echoes produced.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "RECEIVE_DEVICE_STATUS")
    private void onDeviceStatusReceive(DeviceStatusData deviceStatusData) {
        collectCount = deviceStatusData.getCollectCount();
        putCollectData();
    }

    @OnClick({R.id.iv_close, R.id.tv_collect_program})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_collect_program:
                if (getActivity() == null) {
                    return;
                }
                // With count 8 and total 8, a toast is shown and no command is sent. The break
                // here has the same effect as the return above.
                if (collectCount >= collectTotalCount) {
                    ToastUtil.show(getActivity(), getString(R.string.collect_full_hint));
                    break;
                }
                // The loading dialog appears before the save command goes out.
                DialogUtil.showLoadingDialog(getActivity(), "");
                DeviceControl.sendOpera(OperaValue.COLLECT_PROGRAM);
                break;
        }
    }
}
