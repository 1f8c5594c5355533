/*
 * Runs a timed health measurement on the connected massage chair and shows heart rate, blood
 * oxygen and fatigue. Pressing start switches to the measuring layout and sends operation 6.
 * Status events with acheRun 1 then start a 90-second countdown, and the first later event with
 * acheRun 0 ends the run. At that point the readings are checked: any zero shows a failure message
 * and a retry button. Otherwise the readings are shown, the countdown is frozen and, for a
 * logged-in user, the result is uploaded. The static flags isCurrentPage and
 * DeviceModeFragment.ifHealthDetection tell other screens whether a detection is open or running.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.bean.HealthData;
import com.mitatec.blemassagechair.bean.UserData;
import com.mitatec.blemassagechair.page.fragment.main.DeviceModeFragment;
import com.mitatec.blemassagechair.util.DeviceControl;
import com.mitatec.blemassagechair.util.RetrofitUtil;
import com.mitatec.blemassagechair.util.MitatecConstants;
import com.mitatec.blemassagechair.util.UserController;
import com.mitatec.blemassagechair.util.net.RetrofitFactory;
import com.mitatec.blemassagechair.util.net.MitatecBaseObserver;
import com.jalnefen.tool_network.bean.BaseEmpty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Status handling relies on the subscriber annotation and the BaseDeviceOperaActivity hooks, so
 * events arrive only while the base class keeps this activity registered.
 */
public class HealthDetectionActivity extends BaseDeviceOperaActivity {
    @BindView(R.id.tv_instructions)
    protected TextView instructionsTv;
    @BindView(R.id.ll_step_1)
    protected LinearLayout step1ll;
    @BindView(R.id.ll_step_2)
    protected LinearLayout step2ll;
    @BindView(R.id.ll_step_3)
    protected LinearLayout step3ll;
    @BindView(R.id.ll_step_4)
    protected LinearLayout step4ll;
    @BindView(R.id.tv_note)
    protected TextView noteTv;
    @BindView(R.id.start_button)
    protected Button startButton;
    @BindView(R.id.tv_textView)
    protected TextView textView;
    @BindView(R.id.tv_instructions_index_finger)
    protected TextView instructionsIndexFingerTv;

    @BindView(R.id.timer_container)
    protected CardView timerContainer;
    @BindView(R.id.tv_hd_note_start)
    protected TextView hdNoteStartTv;
    @BindView(R.id.tv_countdown_text)
    protected TextView countdownTextTv;

    @BindView(R.id.module_data)
    ConstraintLayout moduleDataCL;
    @BindView(R.id.tv_text_heart_rate_value)
    protected TextView textHeartRateValueTv;
    @BindView(R.id.tv_text_oxygen_value)
    protected TextView textOxygenValueTv;
    @BindView(R.id.tv_text_fatigue_value)
    protected TextView textFatigueValueTv;
    @BindView(R.id.view_retry_button)
    protected Button viewRetryButton;


    /**
     * Static, so other classes can read it: initIntent sets it before launch, and the title bar,
     * back press and onPause clear it.
     */
    public static boolean isCurrentPage = false;
    private DeviceModel deviceModel;
    /**
     * True only from startCountdown until the next status with acheRun 0. It stops a second timer
     * from starting and stops results being read before any run began.
     */
    private Boolean ifCountDown = false;
    /**
     * Written on every tick so pauseCountdown can show the time still left when the run ended.
     */
    private long remainingTimeMillis = 0;
    private CountDownTimer countDownTimer;
    private UserData currentUserData;
    private HealthData healthData;
    /**
     * Holds the last acheRun value reported by the chair. onClick reads it so the start command is
     * sent only while no run is active.
     */
    int acheRun=0;


    /**
     * Sets both static flags before the activity exists, so they are already true while the screen
     * opens. The device model travels as a serializable extra that initView reads back.
     */
    public static Intent initIntent(Context context, DeviceModel deviceModel) {
        DeviceModeFragment.ifHealthDetection=true;
        isCurrentPage = true;
        Intent intent = new Intent(context, HealthDetectionActivity.class);
        intent.putExtra("deviceModel", deviceModel);
        return intent;
    }

    /**
     * Runs on the main thread for each event tagged RECEIVE_DEVICE_STATUS. All view changes here
     * are therefore safe from the UI thread, and successive calls share ifCountDown and acheRun.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "RECEIVE_DEVICE_STATUS")
    @Override
    protected void onDeviceStatusReceive(DeviceStatusData deviceStatusData) {

        acheRun=deviceStatusData.getAcheRun();
        int highHeartRateValue = deviceStatusData.getHighHeartRateValue();
        int lowHeartRateValue = deviceStatusData.getLowHeartRateValue();

        int highOxygenValue = deviceStatusData.getHighBloodOxygenLevel();
        int lowOxygenValue = deviceStatusData.getLowBloodOxygenLevel();

        int highFatigueValue = deviceStatusData.getHighFatigueValue();
        int lowFatigueValue = deviceStatusData.getLowFatigueValue();

         // A running measurement hides any earlier failure's retry button, including when the
         // chair was started without this screen's button.
         if(acheRun == 1){
             viewRetryButton.setVisibility(View.GONE);
         }
        // Covers a run started from the chair itself: the measuring layout is shown here too, and
        // ifCountDown stops each later acheRun 1 event from restarting the timer.
        if (!ifCountDown && acheRun == 1) {
            startButtonHideViews();
            startCountdown();
        }
        // The acheRun change from 1 to 0 while counting marks the end of one run, and clearing
        // ifCountDown first makes the results handled once.
        if (ifCountDown && acheRun == 0) {
            ifCountDown = false;
            // Each value arrives as a high part and a low part joined by ×10 plus low, e.g. high 7
            // and low 2 give 7*10+2 = 72.
            int heartRate = highHeartRateValue * 10 + lowHeartRateValue;
            int oxygen = highOxygenValue * 10 + lowOxygenValue;
            int fatigue = highFatigueValue * 10 + lowFatigueValue;
            // A zero in any reading counts as a failed measurement. countDownTimer is non-null
            // here because ifCountDown was true, which only startCountdown sets.
            if(heartRate==0 || oxygen==0 || fatigue==0){
                countDownTimer.cancel();
                countdownTextTv.setText(R.string.detection_failure);
                countdownTextTv.setTextColor(Color.parseColor("#FF0000"));
                viewRetryButton.setVisibility(View.VISIBLE);
                moduleDataCL.setVisibility(View.GONE);
                DeviceModeFragment.ifHealthDetection = false;
            } else {
                // For this device type both heart rate and oxygen are shown and saved one lower,
                // e.g. 72 becomes 71; fatigue is unchanged.
                if (MitatecConstants.isEC98411TypeName(deviceModel)) {
                    heartRate -= 1;
                    oxygen -= 1;
                }
                //第二次显示隐藏头部文本资源
                hideStartPage();
                //检测完成时隐藏检测失败的ui
                viewRetryButton.setVisibility(View.GONE);
                moduleDataCL.setVisibility(View.VISIBLE);
                //textView提示后面加\n
                textView.setText(getString(R.string.health_data) + "\n" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                instructionsIndexFingerTv.setText(getString(R.string.test_completed));
                //展示接收的数值
                textHeartRateValueTv.setText(String.valueOf(heartRate));
                textOxygenValueTv.setText(String.valueOf(oxygen));
                textFatigueValueTv.setText(String.valueOf(fatigue));
                // Stops the timer and freezes the countdown text at the remaining time; it also
                // clears ifCountDown again.
                pauseCountdown();
                DeviceModeFragment.ifHealthDetection = false;
                currentUserData = UserController.getUserData();

                // Only a logged-in user with an id gets an upload; otherwise the results stay on
                // screen only.
                if (!Objects.isNull(currentUserData) && !Objects.isNull(currentUserData.getId())) {
                    healthData = new HealthData();
                    healthData.setUserId(currentUserData.getId());
                    healthData.setHeartRate(String.valueOf(heartRate));
                    healthData.setBloodOxygen(String.valueOf(oxygen));
                    healthData.setFatigue(String.valueOf(fatigue));
                    healthData.setDeviceModel(deviceModel.getDeviceType());
                    //createTimeStr
                    // 创建SimpleDateFormat对象，并指定日期格式
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    healthData.setCreateTimeStr(sdf.format(new Date()));
                    // The save runs through RetrofitUtil's scheduler transformer. All three
                    // callbacks are empty, so neither success nor failure changes the screen.
                    RetrofitFactory.getUserApi().saveHealthData(healthData).compose(RetrofitUtil.schedulersTransformer())
                            .subscribe(new MitatecBaseObserver<HealthData>() {
                                @Override
                                protected void onSuccees(BaseEmpty<HealthData> t) throws Exception {


                                }

                                @Override
                                protected void onFail(BaseEmpty<HealthData> t) throws Exception {

                                }

                                @Override
                                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                                }
                            });

                }
            }

        }

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.health_detection;
    }


    @Override
    protected void initView() {
        super.initView();

        // Needed later by onDeviceStatusReceive for the type check and for the upload's device
        // type.
        deviceModel = (DeviceModel) getIntent().getSerializableExtra("deviceModel");

        // Starts on the instruction page: the measuring, result and retry views stay hidden until
        // a click or status event shows them.
        instructionsIndexFingerTv.setVisibility(View.GONE);
        timerContainer.setVisibility(View.GONE);
        hdNoteStartTv.setVisibility(View.GONE);
        moduleDataCL.setVisibility(View.GONE);
        viewRetryButton.setVisibility(View.GONE);

    }

    @OnClick({R.id.start_button,R.id.back_button,R.id.view_retry_button,R.id.title_bar})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            // The layout switches at once, but command 6 goes out only when the last known acheRun
            // is 0. If the chair already reports a run, the status handler starts the countdown.
            case R.id.start_button:
                 startButtonHideViews();
                if(acheRun == 0){
                    DeviceControl.sendOpera(6);
                }

                break;
            case R.id.title_bar:
                isCurrentPage = false;
                finish();
                break;
            // Retry resets the countdown color and sends command 6 again without checking acheRun.
            // The next acheRun 1 event restarts the timer because ifCountDown was cleared on
            // failure.
            case R.id.view_retry_button:
                viewRetryButton.setVisibility(View.GONE);
                countdownTextTv.setTextColor(Color.parseColor("#FFA500"));
                DeviceControl.sendOpera(6);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        isCurrentPage = false;
        super.onBackPressed();
    }

    /**
     * Any pause, including going to the background, marks this page as no longer current.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isCurrentPage = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a run started, so it may still be null here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        DeviceModeFragment.ifHealthDetection = false;
    }

    /**
     * Hides every view of the instruction page. The success path calls it directly as well, so the
     * page is hidden even if no start click happened.
     */
    private void hideStartPage() {
        instructionsTv.setVisibility(View.GONE);
        step1ll.setVisibility(View.GONE);
        step2ll.setVisibility(View.GONE);
        step3ll.setVisibility(View.GONE);
        step4ll.setVisibility(View.GONE);
        noteTv.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
    }

    /**
     * Switches from the instruction page to the measuring layout with the timer card and start
     * note.
     */
    private void startButtonHideViews() {
        hideStartPage();
        instructionsIndexFingerTv.setVisibility(View.VISIBLE);
        timerContainer.setVisibility(View.VISIBLE);
        hdNoteStartTv.setVisibility(View.VISIBLE);
        hdNoteStartTv.setText(R.string.hd_note_start);
    }

    private void startCountdown() {
        //设置倒计时显示
        countdownTextTv.setTextColor(Color.parseColor("#FFA500"));
        // 90 000 ms total with a tick every 1 000 ms. onFinish does nothing, so reaching zero
        // neither ends the run nor shows a failure.
        countDownTimer = new CountDownTimer(90000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTimeMillis = millisUntilFinished; // 更新剩余时间
                // For example 75 000 ms left gives 75 s, shown as 1 minute and 15 seconds with
                // seconds padded to two digits.
                int totalSeconds = (int) (millisUntilFinished / 1000);
                int minutes = totalSeconds / 60;
                int seconds = totalSeconds % 60;

                countdownTextTv.setText(String.format("%d" + getString(R.string.minutes) + " %02d" + getString(R.string.seconds), minutes, seconds));
            }

            @Override
            public void onFinish() {

            }
        };

        countDownTimer.start();

        // Set after start(), so the guard in onDeviceStatusReceive sees it from the next event on.
        ifCountDown = true;
    }

    private void pauseCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Uses the last tick's value, so the text shows time still left rather than time used;
        // before any tick it shows 0 minutes 00 seconds.
        int totalSeconds = (int) (remainingTimeMillis / 1000);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        countdownTextTv.setText(String.format("%d" + getString(R.string.minutes) + " %02d" + getString(R.string.seconds), minutes, seconds));

        // 将倒计时状态设置为false
        ifCountDown = false;
    }
}
