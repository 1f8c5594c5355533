/*
 * A dialog that offers six timer lengths for the massage device. Tapping a row performs a click on
 * its icon, shows a loading dialog and sends that row's opera code through DeviceControl. The
 * dialog closes when the event bus delivers a RECEIVE_OPERA event carrying any of the six timing
 * codes, or when the close icon is tapped. The device model comes from the constructor or, failing
 * that, from the deviceModel argument, and for models that match the R8661 category or the M109
 * type name the first row and its icon are hidden.
 */
package com.mitatec.blemassagechair.page.fragment.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.util.CommandCodes.OperaValue;
import com.mitatec.blemassagechair.util.DeviceControl;
import com.mitatec.blemassagechair.util.MitatecConstants;
import com.jalnefen.tool_base.util.DeviceTools;

import java.util.Arrays;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class TimingFragment extends DialogFragment {
    public static final String TAG = "TimingFragment";

    /**
     * Index i in minuteIvs, minuteLLs and timingOpera means the same duration, so all three arrays
     * must keep the same order and six entries.
     */
    @BindViews({R.id.iv_minute_5, R.id.iv_minute_10, R.id.iv_minute_15, R.id.iv_minute_20, R.id.iv_minute_25, R.id.iv_minute_30})
    protected ImageView[] minuteIvs;

    @BindViews({R.id.ll_minute_5, R.id.ll_minute_10, R.id.ll_minute_15, R.id.ll_minute_20, R.id.ll_minute_25, R.id.ll_minute_30})
    protected LinearLayout[] minuteLLs;

    // Opera codes for 5, 10, 15, 20, 25 and 30 minutes
    private int[] timingOpera = {
            OperaValue.TIMING_5_MIN,
            OperaValue.TIMING_10_MIN,
            OperaValue.TIMING_15_MIN,
            OperaValue.TIMING_20_MIN,
            OperaValue.TIMING_25_MIN,
            OperaValue.TIMING_30_MIN,
    };

    /**
     * When both this and the deviceModel argument are null, the check in onViewCreated is skipped
     * and every row stays visible.
     */
    private DeviceModel deviceModel;
    /**
     * Used by the FragmentManager on recreation; the model then comes from the arguments bundle,
     * which is read as a fallback below.
     */
    public TimingFragment(){
    }

    public TimingFragment(DeviceModel deviceModel){
        this.deviceModel = deviceModel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timing, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must happen before setTimingClickListener and the visibility loops, because both
        // read the arrays it fills.
        ButterKnife.bind(this, view);

        // Registered here and unregistered in onDestroy; events are only delivered while the
        // fragment is registered.
        EventBus.getDefault().register(this);

        initWindow();

        setTimingClickListener();

        if(deviceModel == null && getArguments()!=null){
            deviceModel = (DeviceModel) getArguments().getSerializable("deviceModel");
        }

        if(deviceModel!=null){
            // Only index 0, the first timing option, is set to GONE, and all the other rows are
            // made visible; a gone row keeps its listener but cannot be tapped.
            if(MitatecConstants.isR8661ModelCategory(deviceModel) || MitatecConstants.isM109TypeName(deviceModel)){

                for (int i = 0; i < minuteLLs.length; i++) {
                    minuteLLs[i].setVisibility(i==0?View.GONE:View.VISIBLE);
                }

                for (int i = 0; i < minuteIvs.length; i++) {
                    minuteIvs[i].setVisibility(i==0?View.GONE:View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shifts the elements left by one in place: {a, b, c} yields the copy {b, c}, written back to
     * give {b, c, c}, so the length stays the same and the last slot keeps its old value.
     */
    private void removeFirstElement(Object[] array) {
        if (array != null && array.length > 0) {
            Object[] newArray = Arrays.copyOfRange(array, 1, array.length);
            System.arraycopy(newArray, 0, array, 0, newArray.length);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initWindow() {
        // Does nothing when there is no dialog or window, so the layout then keeps its default
        // size and background.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawableResource(R.drawable.bg_rounded_white_9dp);
            // Integer division truncates before the multiply: a width of 1080 gives 1080 / 100 =
            // 10, times 78 = 780 pixels rather than 842.
            window.getAttributes().width = DeviceTools.getWindowWidth() / 100 * 78;
            window.getAttributes().gravity = Gravity.CENTER;


        }
    }

    private void setTimingClickListener() {
        for (int i = 0; i < minuteLLs.length; i++) {
            final int position = i;
            minuteLLs[position].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    minuteIvs[position].performClick();
                    // Without an activity the icon click has already been performed, but no
                    // loading dialog is shown and no command is sent.
                    if(getActivity() == null){
                        return;
                    }
                    DialogUtil.showLoadingDialog(getActivity(), "");
                    DeviceControl.sendOpera(timingOpera[position]);
                }
            });
        }
    }

    /**
     * Delivered on the main thread because dismiss touches the UI; any other opera value falls
     * through, so the dialog stays open.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "RECEIVE_OPERA")
    private void onOperaReceive(int opera){
        switch (opera){

            case OperaValue.TIMING_5_MIN:
            case OperaValue.TIMING_10_MIN:
            case OperaValue.TIMING_15_MIN:
            case OperaValue.TIMING_20_MIN:
            case OperaValue.TIMING_25_MIN:
            case OperaValue.TIMING_30_MIN:
                dismiss();
                return;


        }
    }

    @OnClick(R.id.iv_close)
    protected void onClick(View v){
        // Only iv_close is bound to this method, so the id check is always true for bound clicks.
        if(v.getId() == R.id.iv_close){
            dismiss();
        }
    }
}
