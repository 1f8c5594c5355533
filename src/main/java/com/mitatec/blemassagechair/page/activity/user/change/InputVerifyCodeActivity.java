/*
 * Drives a six-digit email verification code screen for three flows chosen by the purpose extra:
 * changing the password, confirming the current email, and confirming a new email. initData
 * requests a code as soon as the screen loads. A successful send starts a 60-second countdown, and
 * the shared isSendingCode flag blocks resending until it ends. The next-step button checks the
 * typed code with the server, then opens the password screen, opens the new-account screen, or
 * submits the email change. Closing the screen is driven by EventBus through the
 * CHANGE_PASSWORD_FINISH and CHANGE_BIND_FINISH tags.
 */
package com.mitatec.blemassagechair.page.activity.user.change;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.UserData;
import com.mitatec.blemassagechair.page.activity.BaseMitatecActivity;
import com.mitatec.blemassagechair.util.RetrofitUtil;
import com.mitatec.blemassagechair.util.MitatecConstants;
import com.mitatec.blemassagechair.util.UserController;
import com.mitatec.blemassagechair.util.net.RetrofitFactory;
import com.mitatec.blemassagechair.util.net.MitatecBaseObserver;
import com.jalnefen.tool_base.util.TextSpanUtils;
import com.jalnefen.tool_base.util.ToastUtil;
import com.jalnefen.tool_base.util.sp.SpUtil;
import com.jalnefen.tool_network.bean.BaseEmpty;
import com.tuo.customview.VerificationCodeView;

import io.reactivex.Observable;

import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 三个功能，通过前面purpose区别
 */
public class InputVerifyCodeActivity extends BaseMitatecActivity {

    @BindView(R.id.tv_hint)
    protected TextView hintTv;
    @BindView(R.id.input_verify_code)
    protected VerificationCodeView verificationCodeInput;
    @BindView(R.id.tv_resend)
    protected TextView resendTv;
    @BindView(R.id.tv_next_step)
    protected TextView nextStepTv;
    @BindView(R.id.tv_not_get_verity_code)
    protected TextView notGetVerityCodeTv;
    /**
     * Set in getContentViewId rather than initData because it picks the layout; initData uses the
     * field without rereading the extra.
     */
    private boolean beforeLogin;
    private String purpose;
    /**
     * Address the code is sent to and verified against; for input_newest_account it is passed to
     * changeEmail alongside oldAccount and oldAccountCode.
     */
    private String account;
    private String oldAccount;
    private String oldAccountCode;
    private Timer countdownTimer;
    /**
     * Seconds left on the resend countdown, reset to 60 each time the timer starts.
     */
    private int countdownNum = COUNTDOWN_MAX_COUNT;
    /**
     * True from the start of a send until that send fails or the countdown runs out, so both the
     * first automatic request and the resend button are refused meanwhile.
     */
    protected boolean isSendingCode = false;
    private final static int COUNTDOWN_MAX_COUNT = 60;

    /**
     * Three-extra form for flows that do not change the email; oldAccount and oldAccountCode then
     * read back as null in initData.
     */
    public static Intent initIntent(Context context, boolean beforeLogin, String purpose, String account) {
        Intent intent = new Intent(context, InputVerifyCodeActivity.class);
        intent.putExtra("beforeLogin", beforeLogin);
        intent.putExtra("purpose", purpose);
        intent.putExtra("account", account);
        return intent;
    }

    /**
     * Needed for input_newest_account, because changeEmail sends oldAccount and oldAccountCode and
     * only this overload puts them in the intent.
     */
    public static Intent initIntent(Context context, boolean beforeLogin, String purpose, String account, String oldAccount, String oldAccountCode) {
        Intent intent = new Intent(context, InputVerifyCodeActivity.class);
        intent.putExtra("beforeLogin", beforeLogin);
        intent.putExtra("purpose", purpose);
        intent.putExtra("account", account);
        intent.putExtra("oldAccount", oldAccount);
        intent.putExtra("oldAccountCode", oldAccountCode);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        beforeLogin = getIntent().getBooleanExtra("beforeLogin", false);
        // true selects the forgot-password layout, false the after-login one.
        return beforeLogin ? R.layout.activity_forget_password_input_verfity_code : R.layout.activity_input_verify_code_after_login;
    }

    @Override
    protected void initView() {
        super.initView();
        resendTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        verificationCodeInput.setEtNumber(6);
        notGetVerityCodeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
    }

    @Override
    protected void initData() {
        super.initData();
        purpose = getIntent().getStringExtra("purpose");
        account = getIntent().getStringExtra("account");
        oldAccount = getIntent().getStringExtra("oldAccount");
        oldAccountCode = getIntent().getStringExtra("oldAccountCode");
        // Title and button text are only adjusted after login; a purpose matching no case leaves
        // them as inflated.
        if (!beforeLogin) {
            switch (purpose) {
                case "change_password": {
                    setTitleBarTitle(getString(R.string.change_password));
                    hintTv.setText("");
                    break;
                }
                case "input_current_account": {
                    setTitleBarTitle(getString(R.string.change_email));
                    hintTv.setText("");
                    break;
                }
                case "input_newest_account": {
                    setTitleBarTitle(getString(R.string.change_email));
                    hintTv.setText("");
                    nextStepTv.setText(R.string.complete);
                    break;
                }
            }
        }
        // Sends the first code on entry, so the user does not have to press resend.
        getVerifyCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no tick posts view updates after the screen is destroyed.
        stopCountdownTimer();
    }

    /**
     * Ticks every 1000 ms starting at once: tick 1 shows 59S, tick 60 shows 0S, and on tick 61
     * countdownNum becomes -1, the label switches to the resend text, isSendingCode is cleared and
     * the timer stops.
     */
    private void startCountdownTimer() {
        // Cancels any earlier timer so two timers never decrement the same counter.
        stopCountdownTimer();
        countdownNum = COUNTDOWN_MAX_COUNT;
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the decrement and text update are
                // posted to the main thread, which is the only thread that touches countdownNum
                // and resendTv.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        countdownNum -= 1;
                        String timeStr = countdownNum + "S";
                        resendTv.setText(timeStr);
                        if (countdownNum < 0) {
                            resendTv.setText(R.string.resend);
                            isSendingCode = false;
                            stopCountdownTimer();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * The null check makes repeated calls harmless; clearing the field matters because a cancelled
     * Timer cannot schedule again, so startCountdownTimer always builds a new one.
     */
    private void stopCountdownTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    private void getVerifyCode() {
        // A request while one is pending or the countdown is running only shows a toast.
        if (isSendingCode) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.is_sending_code));
            return;
        }
        isSendingCode = true;
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        String languageType = MitatecConstants.getLanguageType();
        // The password-code request is built first as the default and is kept for any purpose
        // other than the two email cases below.
        Observable<BaseEmpty<String>> observable = RetrofitFactory.getUserApi().getEmailCodeForUpdatePassword(account, languageType);
        switch (purpose) {
            case "change_password": {
                observable = RetrofitFactory.getUserApi().getEmailCodeForUpdatePassword(account, languageType);
                break;
            }
            case "input_current_account": {
                observable = RetrofitFactory.getUserApi().getEmailCodeForAgreeBind(account, languageType);
                break;
            }
            case "input_newest_account": {
                observable = RetrofitFactory.getUserApi().getEmailCodeForUpdateBind(account, languageType);
                break;
            }
        }
        observable.compose(RetrofitUtil.schedulersTransformer())
                .subscribe(new MitatecBaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEmpty<String> baseBean) throws Exception {
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.send_code_success));
                        // On success the hint names the address and the address text is coloured
                        // gold; the countdown then keeps isSendingCode true until it ends.
                        hintTv.setText(String.format(getString(R.string.email_already_send_hint), account));
                        TextSpanUtils.setTextColor(hintTv, ContextCompat.getColor(getActivityForNotNull(), R.color.gold_E9BF88), account);
                        startCountdownTimer();
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    protected void onFail(BaseEmpty<String> baseBean) throws Exception {
                        ToastUtil.show(getActivityForNotNull(), baseBean.getMsg());
                        DialogUtil.dismissLoadingDialog();
                        // Both failure paths clear isSendingCode at once, so resend works
                        // immediately without a countdown.
                        isSendingCode = false;
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        DialogUtil.dismissLoadingDialog();
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.login_fail_network_error));
                        TextSpanUtils.setTextColor(hintTv, ContextCompat.getColor(getActivityForNotNull(), R.color.gold_E9BF88), account);
                        isSendingCode = false;
                    }
                });
    }

    private void nextStep() {
        String verifyCode = verificationCodeInput.getInputContent();
        // Only an empty entry is rejected here; any other content is left for the server to judge.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.verify_code_empty_hint));
            return;
        }
        // The third argument is "honor_password_" for change_password and "honor_email_" for both
        // email purposes.
        RetrofitFactory.getUserApi().verifyEmailCode(account, verifyCode, purpose.equals("change_password") ? "honor_password_" : "honor_email_")
                .compose(RetrofitUtil.schedulersTransformer())
                .subscribe(new MitatecBaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEmpty<String> baseBean) throws Exception {
                        // change_password hands account and code to the password screen;
                        // input_current_account reopens the account input with purpose
                        // input_newest_account, carrying the current address and its code;
                        // input_newest_account applies the change here. In the first two cases
                        // this screen stays open until a finish event arrives.
                        switch (purpose) {
                            case "change_password": {
                                startActivity(InputPasswordActivity.initIntent(getActivityForNotNull(), beforeLogin, account, verifyCode));
                                break;
                            }
                            case "input_current_account": {
                                startActivity(InputAccountActivity.initIntent(getActivityForNotNull(), false, "input_newest_account", account, verifyCode));
                                break;
                            }
                            case "input_newest_account": {
                                changeEmail(verifyCode);
                                break;
                            }
                        }
                    }

                    @Override
                    protected void onFail(BaseEmpty<String> baseBean) throws Exception {
                        ToastUtil.show(getActivityForNotNull(), baseBean.getMsg());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.login_fail_network_error));
                    }
                });
    }

    private void changeEmail(String emailCode) {
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        // Sends the old address, new address, the code verified for the old address and the code
        // just verified for the new one.
        RetrofitFactory.getUserApi().changeEmail(oldAccount, account, oldAccountCode, emailCode)
                .compose(RetrofitUtil.schedulersTransformer())
                .subscribe(new MitatecBaseObserver<UserData>() {
                    @Override
                    protected void onSuccees(BaseEmpty<UserData> baseBean) throws Exception {
                        // Records the new address as the last login account and updates the cached
                        // user's email, if a user is stored.
                        SpUtil.putString("LAST_LOGIN_ACCOUNT", account);
                        UserData userData = UserController.getUserData();
                        if (userData != null) {
                            userData.setEmail(account);
                            UserController.save(userData);
                        }
                        DialogUtil.dismissLoadingDialog();
                        // The CHANGE_BIND_FINISH post that follows carries the new address and
                        // also reaches onChangeBindFinish here when this instance is registered
                        // with EventBus, closing the screen.
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.change_success));
                        //通知各个界面
                        EventBus.getDefault().post(account, "CHANGE_BIND_FINISH");
                    }

                    @Override
                    protected void onFail(BaseEmpty<UserData> baseBean) throws Exception {
                        DialogUtil.dismissLoadingDialog();
                        ToastUtil.show(getActivityForNotNull(), baseBean.getMsg());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        DialogUtil.dismissLoadingDialog();
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.login_fail_network_error));
                    }
                });
    }

    @OnClick({R.id.tv_resend, R.id.tv_next_step, R.id.tv_not_get_verity_code})
    protected void onClick(View view) {
        // Dispatches by view id the three clicks wired in InputVerifyCodeActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.tv_resend: {
                getVerifyCode();
                break;
            }
            case R.id.tv_next_step: {
                nextStep();
                break;
            }
            case R.id.tv_not_get_verity_code: {
                MitatecConstants.notGetVerityCodeHint(getActivityForNotNull());
                break;
            }
        }
    }

    /**
     * Closes this screen when the password flow reports completion; the posted account is ignored,
     * and the method only runs while this instance is registered with EventBus.
     */
    @Subscriber(tag = "CHANGE_PASSWORD_FINISH")
    private void onChangePasswordFinish(String account) {
        finish();
    }

    /**
     * Closes the screen on email rebind completion, including the event this screen posts itself
     * from changeEmail.
     */
    @Subscriber(tag = "CHANGE_BIND_FINISH")
    private void onChangeBindFinish(String account) {
        finish();
    }
}
