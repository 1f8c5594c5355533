/*
 * Runs the firmware upgrade screen for a connected device. It shows the current and newest
 * versions, then drives three steps: downloading the file, uploading it to the device, and the
 * device's own upgrade. These steps go through an UpgradeModel, which reports back through the
 * UpgradeView callbacks. One int state field, moving through the STATE_ constants, is shared by
 * every callback; putViewByState redraws the screen for it, and entering STATE_BEFORE_UPLOAD also
 * asks the model to start the upload. Device messages arrive as EventBus subscribers and feed the
 * same path, while the single button goes through update() and leaving goes through the state
 * checks in finish().
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.czp.library.ArcProgress;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.bean.OTAInfo;
import com.mitatec.blemassagechair.util.DeviceControl;
import com.mitatec.blemassagechair.util.MitatecConstants;
import com.mitatec.blemassagechair.util.mvc.UpgradeModel;
import com.mitatec.blemassagechair.util.mvc.UpgradeView;
import com.jalnefen.tool_base.util.DeviceTools;
import com.jalnefen.tool_base.util.ToastUtil;
import com.jalnefen.tool_base.util.permission.PermissionHelper;
import com.jalnefen.tool_base.util.permission.PermissionUtil;

import org.simple.eventbus.Subscriber;

/**
 * 描述：固件升级
 */

public class FirmwareActivity extends BaseDeviceOperaActivity implements UpgradeView {
    /**
     * Views bound from activity_firmware; putViewByState and judgeVersionDifferent switch their
     * visibility to match the state and the version comparison.
     */
    @BindView(R.id.progress_bar)
    protected ArcProgress arcProgress;
    @BindView(R.id.iv_update_status)
    protected ImageView updateStatusIv;
    @BindView(R.id.tv_progress_hint)
    protected TextView progressHintTv;
    @BindView(R.id.tv_update_result)
    protected TextView updateResultTv;
    @BindView(R.id.tv_device_model)
    protected TextView deviceModelTv;
    @BindView(R.id.tv_update)
    protected TextView updateTv;
    @BindView(R.id.tv_update_success_hint)
    protected TextView updateSuccessHintTv;
    @BindView(R.id.tv_update_success_version)
    protected TextView updateSuccessVersionTv;
    @BindView(R.id.tv_update_fail_result)
    protected TextView updateFailResultTv;
    @BindView(R.id.tv_newest_version_hint)
    protected TextView newestVersionHintTv;
    @BindView(R.id.tv_desc_title)
    protected TextView descTitle;
    @BindView(R.id.tv_desc_content)
    protected TextView descContent;
    @BindView(R.id.cb_has_skip_upgrade)
    protected AppCompatCheckBox hasSkipUpgrade;

    @BindView(R.id.cb_auto_continue)
    protected AppCompatCheckBox autoContinue;
    @BindView(R.id.tv_newest_version)
    protected TextView newestVersionTv;
    @BindView(R.id.tv_current_version)
    protected TextView currentVersionTv;
    @BindView(R.id.tv_progress)
    protected TextView progressTv;
    @BindView(R.id.tv_upload_hint)
    protected TextView uploadHintTv;
    @BindView(R.id.tv_use_time)
    protected TextView useTimeTv;
    @BindView(R.id.tv_loop_count)
    protected TextView loopCountTv;


    /**
     * Request code for the storage permission request, also passed on when the refusal dialog
     * opens the app detail settings.
     */
    private int requestCode = MitatecConstants.REQUEST_CODE_TO_GET_FILE_PERMISSION;
    private PermissionHelper permissionHelper;
    /**
     * Read from the intent in initView; when null, getVersion and the retry from STATE_FAIL show
     * retry_hint instead of looking up versions.
     */
    private DeviceModel deviceModel;
    /**
     * Created in initData with this activity as its view; every version lookup and transfer step
     * goes through it.
     */
    private UpgradeModel upgradeModel;
    /**
     * Current step of the upgrade flow, set from the intent in initView. The model callbacks post
     * to the main looper before changing it, except onDownloadResult, which changes it on the
     * calling thread.
     */
    private int state = STATE_BEFORE_DOWNLOAD;//当前更改状态
    public static final int STATE_BEFORE_DOWNLOAD = 0;//升级文件下载前的初始化状态

    public static final int STATE_DOWNLOADING = 1;//文件下载中状态
    public static final int STATE_BEFORE_UPLOAD = 2;//升级文件上传前的状态
    public static final int STATE_UPLOADING = 3;//文件上传中状态
    /**
     * putViewByState has no case for this state, so entering it leaves the uploading layout on
     * screen.
     */
    public static final int STATE_BEFORE_UPGRADE = 4;//升级前的状态
    public static final int STATE_UPGRADING = 5;//升级中的状态
    public static final int STATE_SUCCESS = 6;//升级成功的状态
    public static final int STATE_FAIL = 7;//升级失败的状态
    /**
     * Fixed to true here, so initData shows the skip and auto-continue checkboxes, loop count and
     * elapsed time, and tells the model it is in test mode.
     */
    private boolean isTest = true;
    /**
     * Number of update() calls since the last tap on the update button; auto-continue rounds keep
     * adding to it.
     */
    private int loopCount = 0;
    /**
     * Set when a download succeeds, so the elapsed time shown on success covers the upload and the
     * device upgrade but not the download.
     */
    private long startTime;
    /**
     * Filled by the MCU_GET_DEVICE_VERSION event; while it is empty the version texts stay blank
     * and update() will not start a download.
     */
    private String currentVersion;// ota 当前版本号

    @Override
    protected int getContentViewId() {
        return R.layout.activity_firmware;
    }

    /**
     * Builds the launch intent; passing any state other than STATE_BEFORE_DOWNLOAD opens the
     * screen at that step and skips the version lookup in initData.
     */
    public static Intent initIntent(Context context, DeviceModel model, int state) {
        Intent intent = new Intent(context, FirmwareActivity.class);
        intent.putExtra("deviceModel", model);
        intent.putExtra("state", state);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra falls back to 0, which is STATE_BEFORE_DOWNLOAD.
        state = getIntent().getIntExtra("state", 0);
        deviceModel = (DeviceModel) getIntent().getSerializableExtra("deviceModel");

        setTitleBarTitle(getString(R.string.firmware_version));
        // Lets a long release description scroll inside its TextView.
        descContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //返回当前版本内容
        putVersionContent();
        // Draws the layout for the state taken from the intent; the version call above, with
        // currentVersion still empty, only blanks the version texts and hides the update button.
        putViewByState();

        if (deviceModel != null)
            deviceModelTv.setText(deviceModel.getDeviceType());
    }

    @Override
    protected void initData() {
        super.initData();
        // permissionInterface is a field initializer, so it already exists when the helper is
        // built here.
        permissionHelper = new PermissionHelper(permissionInterface);
        upgradeModel = new UpgradeModel(getActivityForNotNull(), this);

        // getVersion uses upgradeModel, so this call must stay after the model is created.
        if (state == STATE_BEFORE_DOWNLOAD)
            getVersion();

        // The model starts with the checkbox's initial value; the listener below keeps it in step
        // afterwards.
        upgradeModel.setHasSkipUpgrade(hasSkipUpgrade.isChecked());
        upgradeModel.setTest(isTest);
        autoContinue.setVisibility(isTest ? View.VISIBLE : View.GONE);
        hasSkipUpgrade.setVisibility(isTest ? View.VISIBLE : View.GONE);
        loopCountTv.setVisibility(isTest ? View.VISIBLE : View.GONE);
        useTimeTv.setVisibility(isTest ? View.VISIBLE : View.GONE);
        loopCountTv.setText("循环次数：" + loopCount);
        useTimeTv.setText("耗时：0");
        hasSkipUpgrade.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                upgradeModel.setHasSkipUpgrade(isChecked);//是否已经部分升级过的选择
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes any loading dialog still on screen, such as the one finish() opens while an
        // upload is stopping.
        DialogUtil.dismissLoadingDialog();
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Both transfers are stopped whatever the state, so leaving the screen cancels a running
        // download or upload.
        upgradeModel.stopDownloadFile();
        upgradeModel.stopUploadFile("onDestroy");
        // The device id is requested 300 ms later, and only when UpgradeModel.isInOTA is false at
        // that moment.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                //延迟获取，防止ota过程中获取，ota失败
                if (!UpgradeModel.isInOTA)
                    DeviceControl.getDeviceId();
            }
        }, 300);
    }

    /**
     * 获取最新版本信息及当前版本号
     */
    private void getVersion() {
        // The newest-version lookup needs the model id, so without a device model the user is only
        // asked to retry.
        if (deviceModel == null) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.retry_hint));
            return;
        }
        // Each lookup is skipped when its value is already known, so repeated calls fetch only
        // what is missing.
        if (TextUtils.isEmpty(currentVersion))
            upgradeModel.getCurrentOTAVersion();

        //根据产品型号和id 获取最新版本信息
        if (upgradeModel.getOtaInfo() == null)
            upgradeModel.getNewestOTAVersion(deviceModel.getId(), DeviceControl.DEVICE_ID);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to the helper built with permissionInterface, so that its success and
        // fail methods below can react.
        permissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void getNewestVersionResult(OTAInfo otaInfo) {
        // The new OTAInfo is read back from upgradeModel inside putVersionContent rather than from
        // this parameter.
        putVersionContent();
    }

    @Override
    public void changeDownloadProgress(final int progress) {
        // Posted to the main looper so the views are changed on the UI thread, whatever thread
        // reports the progress.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The first report moves STATE_BEFORE_DOWNLOAD to STATE_DOWNLOADING inside
                // updateProgress.
                updateProgress(getString(R.string.downloading), true, progress);
            }
        });
    }

    @Override
    public void onDownloadResult(boolean isSuccess, String result) {
        if (isSuccess) {
            startTime = System.currentTimeMillis();
            // Entering STATE_BEFORE_UPLOAD makes putViewByState call requestUploadOTAFile, so a
            // successful download alone starts the upload.
            state = STATE_BEFORE_UPLOAD;
            putViewByState();
        } else {
            // A failed download returns to the start layout; an empty result shows no toast.
            state = STATE_BEFORE_DOWNLOAD;
            if (!TextUtils.isEmpty(result))
                ToastUtil.show(getActivityForNotNull(), result);
            putViewByState();
        }
    }

    @Override
    public void changeUploadProgress(final int progress) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updateProgress(getString(R.string.uploading), true, progress);
                // From 97% the upload counts as done. For example, 96 stays in STATE_UPLOADING and
                // 97 switches to STATE_BEFORE_UPGRADE. Later reports of 98 to 100 only redraw the
                // hint and percentage, because that state has no layout case.
                if (progress >= 97) {
                    state = STATE_BEFORE_UPGRADE;
                    putViewByState();
                }
            }
        });
    }

    @Override
    public void onUploadResult(boolean isSuccess, final String result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A successful upload changes nothing here; the state already moved on at 97%
                // progress.
                if (!isSuccess) {
                    state = STATE_FAIL;
                    putViewByState();
                    // The message is set after putViewByState has made the fail text visible.
                    updateFailResultTv.setText(result);
                }
            }
        });
    }

    @Override
    public void changeUpgradeProgress(final int progress) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updateProgress(getString(R.string.upgrading), true, progress);
                // A report of 0 marks the start of the device upgrade and moves to
                // STATE_UPGRADING; other values only update the arc and percentage.
                if (progress == 0) {
                    state = STATE_UPGRADING;
                    putViewByState();
                }
            }
        });
    }

    @Override
    public void onUpgradeResult(boolean isSuccess, final String result) {
        // The model's OTA is stopped on the calling thread before the screen is updated, for
        // success and failure alike.
        upgradeModel.otaStop();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isSuccess) {
                    state = STATE_FAIL;
                    putViewByState();
                    updateFailResultTv.setText(result);
                } else {
                    state = STATE_SUCCESS;
                    putViewByState();
                    if (isTest) {
                        // Shows the elapsed time as minutes:seconds:milliseconds. For example,
                        // 83500 ms appears as 01:23:500, and an hour and a minute as 61:00:000.
                        long endTime = System.currentTimeMillis();
                        long time = endTime - startTime;
                        useTimeTv.setText("耗时：" + String.format("%02d:%02d:%03d", time / 60000, time / 1000 % 60, time % 1000));
                        // One second later, if auto-continue is ticked, a new round starts from
                        // STATE_BEFORE_DOWNLOAD without a redraw. The success layout stays until
                        // the first download progress switches to STATE_DOWNLOADING. update()
                        // still shows need_not_update when judgeSoftwareVersion returns true.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (autoContinue.isChecked()) {
                                    state = STATE_BEFORE_DOWNLOAD;
                                    update();
                                }
                            }
                        }, 1000);
                    }
                }
            }
        });
    }

    /**
     * Connects PermissionHelper to this activity: requests are made with requestCode, a grant
     * starts the OTA download, and a refusal shows a dialog.
     */
    private PermissionHelper.PermissionInterface permissionInterface = new PermissionHelper.PermissionInterface() {
        @Override
        public int getPermissionsRequestCode() {
            return requestCode;
        }

        @Override
        public void requestingPermissions(String[] permission) {
            // Uses the interface's own request code, which onRequestPermissionsResult then hands
            // back to the helper.
            PermissionUtil.requestPermissions(getActivityForNotNull(), permission, permissionInterface.getPermissionsRequestCode());
        }

        @Override
        public void requestPermissionsSuccess() {
            // The request code is always REQUEST_CODE_TO_GET_FILE_PERMISSION here, so a granted
            // permission always starts the OTA download.
            if (requestCode == MitatecConstants.REQUEST_CODE_TO_GET_FILE_PERMISSION)
                upgradeModel.downloadOTAFile();
        }

        @Override
        public void requestPermissionsFail() {
            if (requestCode == MitatecConstants.REQUEST_CODE_TO_GET_FILE_PERMISSION) {
                // Cancel only closes the dialog; Sure closes it and then calls the app detail
                // settings helper with requestCode.
                DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.hint),
                        getString(R.string.file_permission_request_fail),
                        getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                            }
                        }, getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                                DeviceTools.goToAppDetailSetting(getActivityForNotNull(), requestCode);
                            }
                        });
            }
        }
    };

    /**
     * 根据当前状态改变显示内容
     */
    private void putViewByState() {
        // Callbacks can still arrive after finish() has been called, so a finishing screen is not
        // redrawn.
        if (isFinishing())
            return;
        // STATE_BEFORE_UPGRADE has no case, so the views keep whatever layout the previous state
        // drew.
        switch (state) {
            case STATE_BEFORE_DOWNLOAD:
                // The update button and newest-version hint are not set here; their visibility
                // comes from the last judgeVersionDifferent call.
                updateStatusIv.setImageResource(R.mipmap.icon_firmware_update_logo);
                deviceModelTv.setVisibility(View.VISIBLE);
                currentVersionTv.setVisibility(View.VISIBLE);
                newestVersionTv.setVisibility(View.VISIBLE);
                arcProgress.setVisibility(View.INVISIBLE);
                progressTv.setVisibility(View.INVISIBLE);
                progressHintTv.setVisibility(View.VISIBLE);
                progressHintTv.setText("");
                updateResultTv.setText("");
                updateTv.setText(R.string.update_now);
                updateSuccessHintTv.setVisibility(View.INVISIBLE);
                updateSuccessVersionTv.setVisibility(View.INVISIBLE);
                updateFailResultTv.setVisibility(View.INVISIBLE);
                updateResultTv.setVisibility(View.INVISIBLE);
                uploadHintTv.setVisibility(View.INVISIBLE);
                break;
            // The three running steps share one layout, and the button becomes Cancel, which
            // update() maps to the matching stop call.
            case STATE_DOWNLOADING:
            case STATE_UPLOADING:
            case STATE_UPGRADING:
                updateStatusIv.setImageResource(R.mipmap.icon_firmware_updating);
                deviceModelTv.setVisibility(View.INVISIBLE);
                currentVersionTv.setVisibility(View.INVISIBLE);
                newestVersionTv.setVisibility(View.INVISIBLE);
                arcProgress.setVisibility(View.VISIBLE);
                progressTv.setVisibility(View.VISIBLE);
                updateTv.setVisibility(View.VISIBLE);
                updateTv.setText(R.string.cancel);
                progressHintTv.setVisibility(View.VISIBLE);
                updateSuccessHintTv.setVisibility(View.INVISIBLE);
                updateSuccessVersionTv.setVisibility(View.INVISIBLE);
                updateFailResultTv.setVisibility(View.INVISIBLE);
                newestVersionHintTv.setVisibility(View.INVISIBLE);
                updateResultTv.setVisibility(View.INVISIBLE);
                uploadHintTv.setVisibility(View.VISIBLE);
                break;
            case STATE_BEFORE_UPLOAD:
                updateStatusIv.setImageResource(R.mipmap.icon_firmware_updating);
                deviceModelTv.setVisibility(View.INVISIBLE);
                currentVersionTv.setVisibility(View.INVISIBLE);
                newestVersionTv.setVisibility(View.INVISIBLE);
                arcProgress.setVisibility(View.VISIBLE);
                progressTv.setVisibility(View.VISIBLE);
                // The button is hidden between the end of the download and the first upload
                // progress, so update() cannot be reached from the screen in this state.
                updateTv.setVisibility(View.INVISIBLE);
                updateSuccessHintTv.setVisibility(View.INVISIBLE);
                updateSuccessVersionTv.setVisibility(View.INVISIBLE);
                updateFailResultTv.setVisibility(View.INVISIBLE);
                newestVersionHintTv.setVisibility(View.INVISIBLE);
                updateResultTv.setVisibility(View.INVISIBLE);
                uploadHintTv.setVisibility(View.INVISIBLE);
                // This side effect runs on every call in this state: each call to putViewByState
                // while in STATE_BEFORE_UPLOAD calls requestUploadOTAFile again.
                upgradeModel.requestUploadOTAFile();
                break;
            case STATE_SUCCESS:
                updateStatusIv.setImageResource(R.mipmap.icon_firmware_update_success);
                deviceModelTv.setVisibility(View.INVISIBLE);
                currentVersionTv.setVisibility(View.INVISIBLE);
                newestVersionTv.setVisibility(View.INVISIBLE);
                arcProgress.setVisibility(View.INVISIBLE);
                progressTv.setVisibility(View.INVISIBLE);
                progressHintTv.setVisibility(View.INVISIBLE);
                updateResultTv.setVisibility(View.VISIBLE);
                // A tap on the button, now reading update_complete, goes through update() to
                // finish() and closes the screen.
                updateResultTv.setText(R.string.update_success);
                updateTv.setVisibility(View.VISIBLE);
                updateTv.setText(R.string.update_complete);
                updateSuccessHintTv.setVisibility(View.INVISIBLE);
                updateSuccessVersionTv.setVisibility(View.VISIBLE);
                updateFailResultTv.setVisibility(View.INVISIBLE);
                uploadHintTv.setVisibility(View.INVISIBLE);
                break;
            case STATE_FAIL:
                updateStatusIv.setImageResource(R.mipmap.icon_firmware_update_fail);
                deviceModelTv.setVisibility(View.INVISIBLE);
                currentVersionTv.setVisibility(View.INVISIBLE);
                newestVersionTv.setVisibility(View.INVISIBLE);
                arcProgress.setVisibility(View.INVISIBLE);
                progressTv.setVisibility(View.INVISIBLE);
                progressHintTv.setVisibility(View.INVISIBLE);
                updateResultTv.setVisibility(View.VISIBLE);
                updateResultTv.setText(getString(R.string.update_fail));
                updateTv.setVisibility(View.VISIBLE);
                // A tap on back runs update()'s STATE_FAIL branch, which resets to the start
                // layout instead of closing the screen.
                updateTv.setText(R.string.back);
                updateSuccessHintTv.setVisibility(View.INVISIBLE);
                // Made visible with its old text; the callers set the failure message right after
                // this call.
                updateFailResultTv.setVisibility(View.VISIBLE);
                newestVersionHintTv.setVisibility(View.INVISIBLE);
                uploadHintTv.setVisibility(View.INVISIBLE);
                break;
        }

    }

    /**
     * 显示进度
     *
     * @param hint
     * @param visibleProgress
     * @param progress
     */

    private void updateProgress(String hint, boolean visibleProgress, int progress) {
        if (isFinishing())
            return;
        // Only the first report after a waiting state switches to its running state and redraws;
        // later reports only change the hint and numbers.
        if (state == STATE_BEFORE_DOWNLOAD) {
            state = STATE_DOWNLOADING;
            putViewByState();
        } else if (state == STATE_BEFORE_UPLOAD) {
            state = STATE_UPLOADING;
            putViewByState();
        }
        progressHintTv.setText(hint);
        if (visibleProgress) {
            arcProgress.setProgress(progress);
            progressTv.setText(progress + "%");
        }
    }

    /**
     * 更新当前版本和最新版本号内容
     */
    private void putVersionContent() {
        // There are three outcomes. With no current version, both texts are blanked and the button
        // is hidden. With a known version but no OTAInfo, the current version is shown as newest,
        // again with no button. Otherwise the button shows only when judgeSoftwareVersion(newest,
        // current) returns false.
        if (TextUtils.isEmpty(currentVersion)) {
            currentVersionTv.setText("");
            newestVersionTv.setText("");
            judgeVersionDifferent(false);
        } else {
            currentVersionTv.setText(getString(R.string.current_version) + ":" + currentVersion);
            if (upgradeModel.getOtaInfo() == null) {
                newestVersionTv.setText(getString(R.string.newest_version) + ":" + currentVersion);
                judgeVersionDifferent(false);
            } else {
                newestVersionTv.setText(getString(R.string.newest_version) + ":" + upgradeModel.getOtaInfo().getVersion());
                judgeVersionDifferent(!upgradeModel.judgeSoftwareVersion(upgradeModel.getOtaInfo().getVersion(), currentVersion));
            }
        }

    }

    /**
     * 判断版本是否不同，设置控件显示
     *
     * @param isDifferent
     */
    private void judgeVersionDifferent(boolean isDifferent) {
        // A difference shows the update button, the description and its title; no difference shows
        // only the newest-version hint.
        updateTv.setVisibility(isDifferent ? View.VISIBLE : View.GONE);
        newestVersionHintTv.setVisibility(isDifferent ? View.GONE : View.VISIBLE);
        descContent.setVisibility(isDifferent ? View.VISIBLE : View.GONE);
        descTitle.setVisibility(isDifferent ? View.VISIBLE : View.GONE);

    }

    /**
     * 升级
     */
    private void update() {
        // Counts every call, including cancels and auto-continue rounds; onClick resets it to 0
        // first, so a manual tap shows 1.
        loopCount++;
        loopCountTv.setText("循环次数：" + loopCount);
        switch (state) {
            case STATE_BEFORE_DOWNLOAD://下载
                // The download needs loaded newest-version info and a known current version; when
                // the current version is missing, this returns without a message.
                if (upgradeModel.getOtaInfo() == null) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.newest_ota_data_empty));
                    return;
                }
                if (TextUtils.isEmpty(currentVersion)) {
                    return;
                }
                // A true result means no update is needed. Otherwise storage write permission is
                // requested and permissionInterface starts the download once it is granted. The
                // state stays STATE_BEFORE_DOWNLOAD until the first progress report.
                if (upgradeModel.judgeSoftwareVersion(upgradeModel.getOtaInfo().getVersion(), currentVersion)) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.need_not_update));
                    return;
                }
                /**
                 * 请求android系统写文件权限
                 */
                permissionHelper.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;
            case STATE_DOWNLOADING://取消下载
                // The state is not changed here; within this class only onDownloadResult moves it
                // back to STATE_BEFORE_DOWNLOAD.
                upgradeModel.stopDownloadFile();
                break;
            case STATE_BEFORE_UPLOAD://取消上传文件中
            case STATE_UPLOADING://取消上传文件中
                // Cancelling the upload also leaves the state unchanged.
                upgradeModel.stopUploadFile("update  state == STATE_UPLOADING || state == STATE_BEFORE_UPLOAD");
                break;
            case STATE_BEFORE_UPGRADE://即将升级
            case STATE_UPGRADING:
                // Once the state has reached STATE_BEFORE_UPGRADE the button cannot cancel; it
                // only shows a toast.
                ToastUtil.show(getActivityForNotNull(), getString(R.string.upgrading_cancel_fail_hint));
                break;
            case STATE_SUCCESS:
                finish();
                break;
            case STATE_FAIL:
                if (deviceModel == null) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.retry_hint));
                    finish();
                    return;
                }
                // The device id is requested when empty, because getVersion passes
                // DeviceControl.DEVICE_ID to the newest-version lookup.
                if (TextUtils.isEmpty(DeviceControl.DEVICE_ID))
                    DeviceControl.getDeviceId();
                state = STATE_BEFORE_DOWNLOAD;
                putViewByState();
                // Half a second later, versions are fetched again only if either one is still
                // missing; a further tap is needed to start a new download.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(currentVersion)
                                || upgradeModel.getOtaInfo() == null) {
                            getVersion();
                        }
                    }
                }, 500);
                break;
        }
    }

    @OnClick({R.id.tv_update})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update://升级
                // Resetting here makes the loop count restart from a manual tap.
                loopCount = 0;
                update();
                break;
        }
    }

    @Override
    public void finish() {
        // Every finish goes through these checks. During the device upgrade the screen stays open
        // with a toast. During an upload, it stops the upload and closes after 300 ms behind a
        // loading dialog. During a download, it only stops the download and stays open.
        switch (state) {
            case STATE_BEFORE_UPGRADE:
            case STATE_UPGRADING:
                ToastUtil.show(getActivityForNotNull(), getString(R.string.device_upgrading_hint));
                break;
            case STATE_UPLOADING:
            case STATE_BEFORE_UPLOAD:
                upgradeModel.stopUploadFile("finish state == STATE_UPLOADING || state == STATE_BEFORE_UPLOAD");
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissLoadingDialog();
                        // super.finish skips this override, so the state checks do not run a
                        // second time.
                        FirmwareActivity.super.finish();
                    }
                }, 300);
                break;
            case STATE_DOWNLOADING://取消下载
                upgradeModel.stopDownloadFile();
                break;
            default:
                super.finish();
        }

    }

    @Override
    protected void onBLEDisconnect() {
        // A lost BLE link closes the screen at once, bypassing the state checks in finish().
        super.finish();
    }

    @Subscriber(tag = "Y_MODEM_RECEIVER")
    private void yModemReceiver(byte[] yModemByte) {
        // Raw Y-modem bytes from the device are passed straight to the model.
        upgradeModel.receiverYModemData(yModemByte);
    }

    @Subscriber(tag = "MCU_GET_DEVICE_VERSION")
    private void mcuGetDeviceVersion(String version) {
        // Each version report redraws the version texts and the update button's visibility.
        currentVersion = version;
        putVersionContent();
    }

    @Subscriber(tag = "MCU_UPGRADE_PROGRESS_RECEIVER")
    private void mcuUpgradeProgressReceiver(int progress) {
        // Device progress reports take the same main-thread path as the model's progress
        // callbacks.
        changeUpgradeProgress(progress);
    }

    /**
     * 0 is success, 1 is a plain failure, and any other value is reported as a timeout.
     */
    @Subscriber(tag = "MCU_UPGRADE_RESULT_RECEIVER")//通知ota结果
    private void mcuUpgradeResult(int result) {
        // Each result, success included, goes through onUpgradeResult and so stops the model's
        // OTA.
        if (result == 0)
            onUpgradeResult(true, "");
        else
            onUpgradeResult(false, getString(result == 1 ? R.string.update_fail : R.string.upgrade_timeout));
    }
}
