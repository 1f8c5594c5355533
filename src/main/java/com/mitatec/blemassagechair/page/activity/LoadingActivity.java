/*
 * Entry screen shown at launch. After a countdown, or at once, it sends a user with saved UserData
 * (or one allowed to skip login) to MainActivity; otherwise it reveals the agreement checkbox and
 * the login and register buttons. Separately, initView asks Google Play about a flexible update
 * unless the installed version was skipped, and shows a dialog with update, skip and close
 * actions. The agreement text has two clickable links that copy a language-specific HTML asset
 * into the cache directory and open it in WebActivity. Login and register work only after the
 * agreement image is selected, and a LOGIN_SUCCESS event closes the screen.
 */
package com.mitatec.blemassagechair.page.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.dialog.CustomDialog;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.page.activity.user.LoginActivity;
import com.mitatec.blemassagechair.page.activity.user.RegisterActivity;
import com.mitatec.blemassagechair.util.MitatecConstants;
import com.mitatec.blemassagechair.util.UserController;
import com.jalnefen.tool_base.util.DeviceTools;
import com.jalnefen.tool_base.util.LogUtil;
import com.jalnefen.tool_base.util.TextSpanUtils;
import com.jalnefen.tool_base.util.ToastUtil;
import com.jalnefen.tool_base.util.sp.SpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.helper.StringUtil;
import org.simple.eventbus.Subscriber;

public class LoadingActivity extends BaseMitatecActivity {

    /**
     * The timer ticks every second starting immediately. Ticks at 0s, 1s and 2s take the count
     * from 3 to 0, and the tick at 3s sees 0 and finishes, so about three seconds pass before
     * countdownFinish.
     */
    private final static int COUNTDOWN_MAX_COUNT = 3;

    @BindView(R.id.ll_agreement)
    protected LinearLayout agreementLL;
    @BindView(R.id.iv_agreement_selected_status)
    protected ImageView agreementSelectedStatusIv;
    @BindView(R.id.tv_agreement)
    protected TextView agreementTv;
    @BindView(R.id.tv_login)
    protected TextView loginTv;
    @BindView(R.id.tv_register)
    protected TextView registerTv;
    @BindView(R.id.ll_click_area)
    protected LinearLayout clickAreaLl;

    /**
     * TimerTask runs on the Timer's own background thread, not the main thread, which is why
     * countdownFinish posts its work to the main looper.
     */
    private Timer countdownTimer;
    private int countdownNum = COUNTDOWN_MAX_COUNT;
    /**
     * Overwritten from the intent in initData. countdownFinish also reads it, so the IS_SKIP_LOGIN
     * preference only counts on the counted-down path.
     */
    private boolean hasToCountdown = true;
    private CustomDialog updateDialog;
    private String latestVersion = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_loading;
    }

    /**
     * Passing false skips the delay. Through countdownFinish it also ignores IS_SKIP_LOGIN, so a
     * user without saved UserData sees the login and register options.
     */
    public static Intent initIntent(Context context, boolean hasToCountdown) {
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.putExtra("hasToCountdown", hasToCountdown);
        return intent;
    }

    @Override
    protected void initView() {
        // Set before super.initView so the base class reads the light status bar setting.
        // BaseMitatecActivity.beforeInitView had set it to dark.
        isStatusBarDark = false;
        super.initView();
        initAgreement();
        loginTv.setText(R.string.login);
        registerTv.setText(R.string.register);
        // Runs on every initView, including the one after a language-change recreate, so the
        // update query can repeat.
        judgeVersion();
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra reads as true, so a plain launch without initIntent counts down.
        hasToCountdown = getIntent().getBooleanExtra("hasToCountdown", true);
        LogUtil.e("LoadingActivity --> hasToCountdown : " + hasToCountdown);
        if (hasToCountdown)
            startCountdownTimer();
        else
            countdownFinish();
    }

    /*
     *判断版本是否更新
     */
    private void judgeVersion() {
        String versionName = DeviceTools.getVerName(getActivityForNotNull());
        SharedPreferences currentSP = getSharedPreferences("MY_APP_SETTINGS", Context.MODE_PRIVATE);
        String skippedVersionName = currentSP.getString("VersionName", "");
        //未记录跳过的版本，或跳过的不是当前版本时，检查更新
        if (StringUtil.isBlank(skippedVersionName) || !versionName.equals(skippedVersionName)) {
            // The Play query completes asynchronously and only a success listener is attached, so
            // a failed query shows no dialog.
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getActivityForNotNull());
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(new com.google.android.play.core.tasks.OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                    ) {
                        // On the first call, initUpdateDialog already shows the new dialog and the
                        // show below runs on the same instance; later calls only show the existing
                        // dialog again.
                        if (updateDialog == null) {
                            initUpdateDialog();
                        }
                        updateDialog.show();
                    }
                }
            });
        }
    }

    /*
     *初始化更新对话框
     */
    private void initUpdateDialog() {
        View view = View.inflate(getActivityForNotNull(), R.layout.dialog_update_version, null);
        Button btn = view.findViewById(R.id.btn_update);
        TextView notUpdateTx = view.findViewById(R.id.not_update);
        ImageView ivCross = view.findViewById(R.id.iv_cross);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(getActivityForNotNull(), "正在检测更新");
                //版本更新逻辑
                AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getActivityForNotNull());
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new com.google.android.play.core.tasks.OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        // Request the update
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
                        {
                            ToastUtil.show(getActivityForNotNull(), appUpdateInfo.availableVersionCode() + "");
                            try {
                                ToastUtil.show(getActivityForNotNull(), "开始更新");
                                // 9001 is the request code that tags the result of the Play update
                                // flow for this activity. The dialog stays open on this path.
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, getActivityForNotNull(), 9001);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }else {
                            ToastUtil.show(getActivityForNotNull(), "已是最新版");
                            // No flexible update is available at tap time, so the dialog is closed
                            // after the toast.
                            updateDialog.dismiss();
                        }
                    }
                });
            }
        });

        //版本不要更新
        notUpdateTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String versionName = DeviceTools.getVerName(getActivityForNotNull());
                SharedPreferences currentSP = getSharedPreferences("MY_APP_SETTINGS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = currentSP.edit();//获取编辑器
                // Stores the installed version name under the key judgeVersion reads. apply writes
                // in the background, but the in-memory preferences see the new value immediately.
                editor.putString("VersionName", versionName);
                editor.apply();
                updateDialog.dismiss();
            }
        });
        //关掉对话框
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        // The first tap handlers above refer to updateDrawState dialog only when tapped, by which
        // time this assignment has run. Taps outside the dialog do not dismiss it, so it closes
        // only through its own controls.
        updateDialog = new CustomDialog(getActivityForNotNull(), view, 0.9f);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.create();
        updateDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no later tick posts countdownFinish. A tick already posted is
        // stopped by the isFinishing check inside countdownFinish.
        stopCountdownTimer();
    }

    private void initAgreement() {
        String userTerms = getString(R.string.user_terms);
        String privacyPolicy = getString(R.string.privacy_policy);
        // The two link words are inserted into the template and then used as map keys, so
        // TextSpanUtils can find them inside content and attach the spans.
        String content = String.format(getString(R.string.agreement_content), userTerms, privacyPolicy);

        HashMap<String, CharacterStyle> clickBoldSpan = new HashMap<>();
        clickBoldSpan.put(userTerms, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoadingActivity.this, WebActivity.class);
                Bundle bundle = new Bundle();
                String type = MitatecConstants.getLanguageType(false);
                // CHINESE selects the Chinese file and any other language type the English one. If
                // the copy fails, getHtmlFilePath yields an empty string and that is passed on as
                // is.
                bundle.putString("webUrlorFileorRichText", type.equals("CHINESE") ? getHtmlFilePath("user_agreement.html") : getHtmlFilePath("user_agreement_en.html"));
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);//下划线
                ds.setColor(ContextCompat.getColor(getActivityForNotNull(), R.color.blue_00AEFF));
            }
        });
        clickBoldSpan.put(privacyPolicy, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoadingActivity.this, WebActivity.class);
                Bundle bundle = new Bundle();
                String type = MitatecConstants.getLanguageType(false);
                bundle.putString("webUrlorFileorRichText", type.equals("CHINESE") ? getHtmlFilePath("privacy_policy.html") : getHtmlFilePath("privacy_policy_en.html"));
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true); //设置下划线
                ds.setColor(ContextCompat.getColor(getActivityForNotNull(), R.color.blue_00AEFF));
            }
        });
        TextSpanUtils.putClickableSpan(agreementTv, content, clickBoldSpan);
    }

    /* 这是获取需要copy的文件，其中参数为本地文件assets下面的文件*/
    private String getHtmlFilePath(String assetsFileName) {
        // Copies the asset into the cache directory under the same name on every call, overwriting
        // any earlier copy, so WebActivity receives a plain file path. It returns an empty string
        // if opening, reading or writing throws.
        AssetManager assets = getApplicationContext().getAssets();
        File target = new File(getCacheDir(), assetsFileName);//转换为File格式
        try (InputStream html = assets.open(assetsFileName); //参数是在assets目录下的相对路径，不要带“/”
             //将文件内容转换写入到另一个文件中
             FileOutputStream os = new FileOutputStream(target)) {
            // Copies in chunks of up to 4 KB until read returns -1. For example, a 10 KB file may
            // take reads of 4096, 4096 and 2048 bytes.
            byte[] buffer = new byte[4 * 1024];
            int lenght = html.read(buffer);
            while (lenght != -1) {
                os.write(buffer, 0, lenght);
                lenght = html.read(buffer);
            }
            os.flush();
            return target.getAbsolutePath();//返回替换之后的文件的绝对路径
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void refreshViewByAgreementSelectedStatus() {
        // The image's selected state is the only record of agreement acceptance. Both buttons
        // mirror it for their selected styling, and the register text switches between white and
        // dark.
        boolean isSelected = agreementSelectedStatusIv.isSelected();
        loginTv.setSelected(isSelected);
        registerTv.setSelected(isSelected);
        registerTv.setTextColor(ContextCompat.getColor(getActivityForNotNull(), isSelected ? R.color.white_ffffff : R.color.black_3D3D3D));
    }

    private void countdownFinish() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The post may run after the activity started closing, for example after a
                // LOGIN_SUCCESS finish, so it stops there.
                if (isFinishing())
                    return;

                //用户已登录，直接跳过登录页面。
                if (UserController.getUserData() != null || (SpUtil.getBoolean("IS_SKIP_LOGIN", false) && hasToCountdown)) {
                    startActivity(MainActivity.class);
                    finish();
                } else {
                    agreementLL.setVisibility(View.VISIBLE);
                    loginTv.setVisibility(View.VISIBLE);
                    registerTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void startCountdownTimer() {
        // Clears any earlier timer first, so repeated calls never leave two timers decrementing
        // the same countdownNum.
        stopCountdownTimer();
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (countdownNum <= 0) {
                    countdownFinish();
                    // Cancelling from inside the task stops later ticks, but the decrement below
                    // still runs once more, leaving the count at -1.
                    stopCountdownTimer();
                }
                countdownNum--;
            }
        }, 0, 1000);
    }

    /**
     * Synchronized because it is called both from the main thread in onDestroy and from the timer
     * thread, and the null check and reset must not interleave.
     */
    private synchronized void stopCountdownTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @OnClick({R.id.iv_agreement_selected_status, R.id.ll_click_area, R.id.tv_login, R.id.tv_register})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_agreement_selected_status:
            case R.id.ll_click_area:
                // Tapping either the image or the wider click area toggles acceptance.
                agreementSelectedStatusIv.setSelected(!agreementSelectedStatusIv.isSelected());
                refreshViewByAgreementSelectedStatus();
                break;
            case R.id.tv_login:
            case R.id.tv_register:
                // Both buttons are blocked with a hint until the agreement image is selected.
                if (!agreementSelectedStatusIv.isSelected()) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.agree_first_hint));
                    return;
                }
                if (v.getId() == R.id.tv_login)
                    startActivity(LoginActivity.class);
                else startActivity(RegisterActivity.class);
                break;
        }
    }

    @Subscriber(tag = "LOGIN_SUCCESS")
    private void onLoginSuccess(String arg) {
        // Closes this entry screen once a login completes on another page.
        finish();
    }
}
