/*
 * Hosts the main screen's home and mine tabs as two fragments in R.id.fl_content, switching
 * between them by hiding both and showing one, with currentFragment recording which is visible for
 * tab clicks and the back key. After the tabs are set up, initQuestion asks the server whether the
 * logged-in user must answer a questionnaire and, if so, shows a dialog that cannot be dismissed
 * by touching outside or pressing back. Event bus handlers close the activity on logout and drive
 * the body-detect overlay from device status reports, showing it on whichever activity is on top.
 * Destroying the activity disconnects every BLE device.
 */
package com.mitatec.blemassagechair.page.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.bean.QuestionResp;
import com.mitatec.blemassagechair.page.dialog.QuestionDialog;
import com.mitatec.blemassagechair.page.fragment.main.HomeFragment;
import com.mitatec.blemassagechair.page.fragment.main.MineFragment;
import com.mitatec.blemassagechair.util.BodyDetectUtil;
import com.mitatec.blemassagechair.util.RetrofitUtil;
import com.mitatec.blemassagechair.util.UserController;
import com.mitatec.blemassagechair.util.net.RetrofitFactory;
import com.mitatec.blemassagechair.util.net.MitatecBaseObserver;
import com.jalnefen.tool_base.util.ActivityManager;
import com.jalnefen.tool_ble.tool.BLEUtil;
import com.jalnefen.tool_network.bean.BaseEmpty;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MainActivity extends BaseMitatecActivity {
    /**
     * Both tab fragments are created or restored once in initFragment and must be non-null before
     * showFragment runs, since it touches both.
     */
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    /**
     * The fragment most recently passed to showFragment; compared by identity with the two tab
     * fields.
     */
    private Fragment currentFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        isStatusBarDark = false;
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        initFragment();

        //初始化问卷
        initQuestion();
    }

    private void initQuestion() {
        // Without a logged-in user id there is nothing to query, so no request is made.
        if (UserController.getUserData() == null || TextUtils.isEmpty(UserController.getUserData().getId())) {
            return;
        }

        RetrofitFactory.initDeviceApi().isNeedShowDialog(UserController.getUserData().getId())
                .compose(RetrofitUtil.schedulersTransformer())
                .subscribe(new MitatecBaseObserver<QuestionResp>() {
                    @Override
                    protected void onSuccees(BaseEmpty<QuestionResp> response) throws Exception {
                        //当前需要显示
                        if (response.getData() != null && response.getData().purchaseChannelQuestionary != null) {
                            // Posting to the UI thread keeps the dialog creation on the main
                            // thread whichever thread delivers the response.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the options of the question at index 1 are passed to
                                    // the dialog.
                                    showQuestionDialog(response.getData().purchaseChannelQuestionary.questions.get(1).options);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFail(BaseEmpty<QuestionResp> response) throws Exception {

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWorkError) throws Exception {

                    }
                });
    }

    private void showQuestionDialog(List<String> options) {
        QuestionDialog dialog = new QuestionDialog(this, this, options);
        new XPopup.Builder(this).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the body-detect overlay whenever this activity leaves the foreground, so it is
        // not left behind on a paused screen.
        BodyDetectUtil.dismissBodyDetectFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closing the main screen ends every BLE connection, not just those opened from here.
        BLEUtil.disconnectAllDevice();
    }

    private void initFragment() {
        // Looking fragments up by tag first reuses instances the fragment manager restored after
        // recreation, so they are not added a second time; the tags must match those used in
        // showFragment.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("MineFragment");
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        showFragment(homeFragment);
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each fragment is added at most once; later calls only change visibility, so both tabs
        // keep their state while hidden.
        if(!homeFragment.isAdded()){
            transaction.add(R.id.fl_content, homeFragment, "HomeFragment");
        }
        if(!mineFragment.isAdded()){
            transaction.add(R.id.fl_content, mineFragment,"MineFragment");
        }

        // Hiding both and then showing the target leaves exactly one tab visible whatever was
        // shown before.
        transaction.hide(homeFragment);
        transaction.hide(mineFragment);
        transaction.show(fragment).commit();
        currentFragment = fragment;
    }

    @OnClick({R.id.fl_home, R.id.fl_mine})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_home:
                // Clicking the tab already shown returns without starting a transaction.
                if (currentFragment == homeFragment) {
                    return;
                }
                showFragment(homeFragment);
                break;
            case R.id.fl_mine:
                if (currentFragment == mineFragment) {
                    return;
                }
                showFragment(mineFragment);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is consumed in two cases: on the home tab with its device operation screen open, an
        // event tagged DEVICE_MAIN_OPERATE_BACK is posted for that screen to handle; on the mine
        // tab it returns to home. Only on the plain home tab does the activity handle back
        // normally.
        if (currentFragment == homeFragment && homeFragment.isDeviceMainOperaFragmentShown()) {
            EventBus.getDefault().post("", "DEVICE_MAIN_OPERATE_BACK");
        } else if (currentFragment == mineFragment) {
            showFragment(homeFragment);
        } else {
            super.onBackPressed();
        }
    }

    @Subscriber(tag = "ON_LOGOUT")
    private void onLogout(String message) {
        finish();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "RECEIVE_DEVICE_STATUS")
    private void onDeviceStatusReceive(DeviceStatusData statusData) {
        // The overlay is placed on the top activity, which may not be this one, and it needs that
        // activity's support fragment manager, so activities that are not AppCompatActivity are
        // skipped.
        Activity activity = ActivityManager.topActivity();
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        // Power off always sets STATE_BODY_DETECTED and removes the overlay, whatever the other
        // flags say.
        if (!statusData.isPowerOn()) {
            BodyDetectUtil.body_detect_state = BodyDetectUtil.STATE_BODY_DETECTED;
            BodyDetectUtil.dismissBodyDetectFragment();
            return;
        }
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        // STATE_BODY_DETECTING means detecting without fine-tuning, and
        // STATE_BODY_DETECT_CORE_FINE_TUNE means detecting with fine-tuning allowed; both show the
        // overlay with the current progress.
        if (statusData.isBodyDetecting() && !statusData.isBodyDetected() && !statusData.isAllowCoreFineTune()) {
            BodyDetectUtil.body_detect_state = BodyDetectUtil.STATE_BODY_DETECTING;
            BodyDetectUtil.showBodyDetectFragment(appCompatActivity.getSupportFragmentManager(), false, statusData.getBodyDetectProgress());
        }
        // The two show branches differ only in the fine-tune flag, so at most one of them runs for
        // a given report; a report with body detected set and detecting still set matches neither
        // branch and leaves the overlay unchanged.
        if (statusData.isBodyDetecting() && !statusData.isBodyDetected() && statusData.isAllowCoreFineTune()) {
            BodyDetectUtil.body_detect_state = BodyDetectUtil.STATE_BODY_DETECT_CORE_FINE_TUNE;
            BodyDetectUtil.showBodyDetectFragment(appCompatActivity.getSupportFragmentManager(), true, statusData.getBodyDetectProgress());
        }
        // Once detection stops and fine-tuning is not allowed, state returns to STATE_BODY_DETECTED
        // and the overlay is removed; if detection has stopped but fine-tuning is allowed, the
        // overlay stays as it is.
        if (!statusData.isBodyDetecting() && !statusData.isAllowCoreFineTune()) {
            BodyDetectUtil.body_detect_state = BodyDetectUtil.STATE_BODY_DETECTED;
            BodyDetectUtil.dismissBodyDetectFragment();
        }
    }

}
