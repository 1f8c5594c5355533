/*
 * Drives email sign-up. Tapping the code button first asks the server whether the address is
 * already registered. If it is not, the code is requested and a 60-second countdown starts on the
 * button. The register button validates all four fields and submits the account with an MD5-hashed
 * password. The isSendingCode flag is shared by the request callbacks and the timer: it stays true
 * from the tap until a request fails, the address turns out to exist, or the countdown ends, and
 * meanwhile further taps only show a toast. Every click enters through onClick, and both
 * successful sign-up and skipping login finish the page and post a LOGIN_SUCCESS event.
 */
package com.mitatec.blemassagechair.page.activity.user;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.UserData;
import com.mitatec.blemassagechair.bean.net.RegisterData;
import com.mitatec.blemassagechair.page.activity.BaseMitatecActivity;
import com.mitatec.blemassagechair.page.activity.MainActivity;
import com.mitatec.blemassagechair.page.activity.user.improver_info.ImproverUserInfoStep1Activity;
import com.mitatec.blemassagechair.util.RetrofitUtil;
import com.mitatec.blemassagechair.util.MitatecConstants;
import com.mitatec.blemassagechair.util.UserController;
import com.mitatec.blemassagechair.util.net.RetrofitFactory;
import com.mitatec.blemassagechair.util.net.MitatecBaseObserver;
import com.jalnefen.tool_base.page.widget.view.MultiFunctionEditText;
import com.jalnefen.tool_base.util.ToastUtil;
import com.jalnefen.tool_base.util.sp.SpUtil;
import com.jalnefen.tool_network.bean.BaseEmpty;
import com.jalnefen.tool_network.util.BaseObserver;
import com.jalnefen.tool_network.util.NetworkConstants;

import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

/**
 * 描述:注册页面
 */

public class RegisterActivity extends BaseMitatecActivity {
    //给定义的最大数值  发送验证码后的倒计时的国定值
    private static final int COUNTDOWN_MAX_COUNT = 60;
    /**
     * Account input, set up in initView with an email autocomplete adapter; its text must pass
     * MitatecConstants.isEmail before either a code request or a registration is sent.
     */
    @BindView(R.id.edit_text_account)
    protected MultiFunctionEditText accountEdTv;
    @BindView(R.id.edit_text_verify_code)
    protected MultiFunctionEditText verifyCodeEdTv;
    @BindView(R.id.edit_text_password)
    protected MultiFunctionEditText passwordEdTv;
    @BindView(R.id.edit_text_confirm_password)
    protected MultiFunctionEditText confirmPasswordEdTv;
    /**
     * Code request button; during the countdown its text shows the remaining seconds, such as 59S,
     * and it is reset to the send text when the countdown ends.
     */
    @BindView(R.id.tv_get_verify_code)
    protected TextView getVerifyCodeTv;
    @BindView(R.id.tv_back_to_login)
    protected TextView backToLoginTv;
    @BindView(R.id.tv_not_get_verity_code)
    protected TextView notGetVerityCodeTv;
    //获取验证码计时器
    private Timer countdownTimer;
    //倒计时剩余秒数
    private int countdownNum = COUNTDOWN_MAX_COUNT;
    //在发送短信过程中 验证验证码状态 防止在请求过程中 再次点击验证按钮 是否发送过验证码
    protected boolean isSendingCode = false;
    /**
     * 初始化数据
     */
    @Override
    protected void initView() {
        super.initView();
        accountEdTv.setEditTextDefault(InputType.TYPE_CLASS_TEXT, false,true,R.string.input_account_hint,true);
        accountEdTv.setEmailAutoCompleteAdapter();
        verifyCodeEdTv.setEditTextDefault(InputType.TYPE_CLASS_NUMBER,false,true,R.string.input_verify_code_hint,false);
        passwordEdTv.setEditTextDefault(InputType.TYPE_CLASS_TEXT,true,false,R.string.input_password_hint,false);
        confirmPasswordEdTv.setEditTextDefault(InputType.TYPE_CLASS_TEXT,true,false,R.string.input_password_again_hint,false);
        //下划线
        backToLoginTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Paint.setFlags replaces the whole flag set of each paint with just the underline flag,
        // rather than adding it to the existing flags.
        notGetVerityCodeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer here stops its background thread from posting further updates to
        // this page's views once the page is gone.
        super.onDestroy();
        //关闭计时器
        stopCountdownTimer();
    }

    /**
     * 启动计时器
     * 发送短信后 倒计时
     */
    private void startCountdownTimer() {
        // Any running timer is cancelled first, so a new countdown never runs beside an old one
        // and always restarts from 60.
        stopCountdownTimer();
            //设置最大时间
        countdownNum=COUNTDOWN_MAX_COUNT;
        //初始化计时器
        countdownTimer = new Timer();
        //执行计时器
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer runs its task on its own background thread, so each tick is posted to the
                // main looper before it touches the TextView or the shared fields.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        //递减1
                        countdownNum--;
                        //显示接下来的时间 带上"S" 也就是 秒
                        String showNum = countdownNum + "S";
                        // On the final tick the -1S text set here is replaced in the same
                        // main-thread pass below, so it is never drawn.
                        getVerifyCodeTv.setText(showNum);
                        //小于0时
                        if (countdownNum < 0) {
                            //恢复为发送验证码文本
                            getVerifyCodeTv.setText(R.string.send_verify_code);
                            //改变发送验证码的状态
                            isSendingCode = false;
                            //关闭计时器
                            stopCountdownTimer();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * 停止计时器
     */
    private void stopCountdownTimer() {
        // Timer.cancel drops the scheduled task, and nulling the field makes any later call from
        // startCountdownTimer or onDestroy do nothing.
        if (countdownTimer!=null){
            //取消计划中的任务
            countdownTimer.cancel();
            countdownTimer=null;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode(){
        //判断是否在发送验证码 在发送时提示在发送
        if (isSendingCode){
            // Checks run in order: a request already in flight, an empty account, then the email
            // format. Each failure shows its own toast and sends nothing.
            ToastUtil.show(getActivityForNotNull(),getString(R.string.is_sending_code));
            return;
        }
        //获取用户名
        final String account = accountEdTv.getText();
        if (TextUtils.isEmpty(account)){//用户名为空的时候
            ToastUtil.show(getActivityForNotNull(),getString(R.string.account_empty_hint));
            return;
        }
        //判断是不是邮箱格式
        if (!MitatecConstants.isEmail(account)){
            ToastUtil.show(getActivityForNotNull(),getString(R.string.email_format_error));
            return;
        }
        // The loading dialog stays up across both requests: the existence check closes it only
        // when it ends the flow; otherwise requestToGetVerifyCode closes it.
        DialogUtil.showLoadingDialog(getActivityForNotNull(),"");
        //发送验证码中
        isSendingCode = true;
        //是否存在此邮箱
        isEmailExist(account, new MitatecBaseObserver<String>() {
            @Override
            protected void onSuccees(BaseEmpty<String> baseEmpty) throws Exception {
                // A successful existence check means the address is already registered, so no code
                // is requested and the flag is cleared for another try.
                DialogUtil.dismissLoadingDialog();
                //提示存在此邮箱
                ToastUtil.show(getActivityForNotNull(),getString(R.string.email_already_exist));
                //修改为非发送状态
                isSendingCode=false;
            }

            /**
             * 在onFail 方法中 请求 验证码
             */
            @Override
            protected void onFail(BaseEmpty<String> baseEmpty) throws Exception {
                //去请求验证码
                requestToGetVerifyCode(account);
            }

            // A network or other error ends the flow: the dialog is closed and the flag is cleared
            // so the user can tap again.
            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                //取消进度条展示
                DialogUtil.dismissLoadingDialog();
                ToastUtil.show(getActivityForNotNull(),getString(R.string.login_fail_network_error));
                isSendingCode=false;
            }
        });
    }

    /**
     * 去请求验证码
     * @param account
     */
    private void requestToGetVerifyCode(String account) {
        //获取当前系统语言
        final String languageType = MitatecConstants.getLanguageType();
        // Sends the account plus MitatecConstants.getLanguageType() to the code endpoint, applying
        // RetrofitUtil.schedulersTransformer before subscribing.
        RetrofitFactory.getUserApi().getEmailCodeForRegister(account,languageType)
                .compose(RetrofitUtil.schedulersTransformer())
                .subscribe(new BaseObserver<String>() {
                    // On success isSendingCode is left true, and only the end of the countdown
                    // clears it, which keeps the button refusing taps for the full 60 seconds.
                    @Override
                    protected void onSuccees(BaseEmpty<String> baseEmpty) throws Exception {
                        //验证码发送成功
                        ToastUtil.show(getActivityForNotNull(),getString(R.string.send_code_success));
                        //发送验证码成功后 启动获取验证码计时器
                        startCountdownTimer();
                        DialogUtil.dismissLoadingDialog();
                    }

                    // Failure clears the flag at once, so a new request needs no countdown.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        DialogUtil.dismissLoadingDialog();
                        ToastUtil.show(getActivityForNotNull(),getString(R.string.login_fail_network_error));
                        isSendingCode=false;
                    }
                });
    }

    /**
     *注册
     */
    private void register() {
        // Validation order: each field must be non-empty, the two passwords must be equal, the
        // account must be an email, and the password must pass isPasswordMatch. The first check
        // that fails shows its toast and stops.
        final String account = accountEdTv.getText();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.account_empty_hint));
            return;
        }
        String verifyCode = verifyCodeEdTv.getText();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.verify_code_empty_hint));
            return;
        }
        String password = passwordEdTv.getText();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.password_empty_hint));
            return;
        }
        String confirmPassword = confirmPasswordEdTv.getText();
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.conform_password_empty_hint));
            return;
        }
        // The passwords are compared before the format checks, so a mismatch is reported even when
        // the email is also malformed.
        if (!password.equals(confirmPassword)) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.password_different_hint));
            return;
        }
        //判断是不是邮箱
        if (!MitatecConstants.isEmail(account)){
            ToastUtil.show(getActivityForNotNull(),getString(R.string.email_format_error));
            return;
        }
        if (!MitatecConstants.isPasswordMatch(password)){
            ToastUtil.show(getActivityForNotNull(),getString(R.string.reset_password_hint));
            return;
        }
        requestToRegister(account,verifyCode,password);
    }

    /**
     * 去注册
     * @param account
     * @param verifyCode
     * @param password
     */
    private void requestToRegister(final String account, String verifyCode, String password) {
        // Builds a RegisterData holding the code and a UserData whose email and nickname are both
        // the account and whose password is the NetworkConstants.md5 hash. The plain password is
        // never put into the request.
        DialogUtil.showLoadingDialog(getActivityForNotNull(),"");
        RegisterData registerData = new RegisterData();
        //设置验证码
        registerData.setCode(verifyCode);
        //给密码加密 MD5
        final String encryptionPassword = NetworkConstants.md5(password);
        //设置用户信息
        final UserData userData = new UserData();
        userData.setEmail(account);
        userData.setPassword(encryptionPassword);
        userData.setNickName(account);
        registerData.setWxUser(userData);
        RetrofitFactory.getUserApi().register(registerData)
                .compose(RetrofitUtil.schedulersTransformer())
                .subscribe(new MitatecBaseObserver<UserData>() {
                    @Override
                    protected void onSuccees(BaseEmpty<UserData> baseEmpty) throws Exception {
                        // When the response carries data, its id is copied into the local UserData
                        // before UserController.save. Otherwise the saved user has email, nickname
                        // and hash but no id from the server.
                        if (baseEmpty.getData()!=null){
                            userData.setId(baseEmpty.getData().getId());
                        }
                        // 存储用户信息
                        UserController.save(userData);
                        //注册成功提示
                        ToastUtil.show(getActivityForNotNull(),baseEmpty.getMsg());
                        //跳转完善用户信息页面
                        startActivity(ImproverUserInfoStep1Activity.class);
                        //清空所有的输入框
                        accountEdTv.setText("");
                        verifyCodeEdTv.setText("");
                        passwordEdTv.setText("");
                        confirmPasswordEdTv.setText("");
                        // After the fields are cleared and the dialog is closed, the page finishes
                        // and posts an empty string under the LOGIN_SUCCESS tag to any EventBus
                        // subscriber.
                        DialogUtil.dismissLoadingDialog();
                        //结束当前页面
                        finish();
                        //通知登录页面已注册成功 结束
                        EventBus.getDefault().post("","LOGIN_SUCCESS");
                    }

                    @Override
                    protected void onFail(BaseEmpty<UserData> baseEmpty) throws Exception {
                        // A rejection from the server shows the server's message and keeps the
                        // inputs, so the user can correct them and submit again.
                        ToastUtil.show(getActivityForNotNull(),baseEmpty.getMsg());
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        ToastUtil.show(getActivityForNotNull(),getString(R.string.login_fail_network_error));
                        DialogUtil.dismissLoadingDialog();
                    }
                });
    }

    /**
     * 是否存在此邮箱
     */
    private void isEmailExist(String email, MitatecBaseObserver<String> observer) {
        // Only makes the call; the observer passed in decides what a success or a fail response
        // means.
        RetrofitFactory.getUserApi().isEmailExist(email)
                .compose(RetrofitUtil.schedulersTransformer())
                .subscribe(observer);
    }
    /**
     * The generated binding sends all four listed views here through debouncing listeners, and the
     * switch tells them apart by id.
     */
    @OnClick({R.id.tv_back_to_login,R.id.tv_get_verify_code,R.id.tv_not_get_verity_code,R.id.tv_register})
    protected void onClick(View v){
        switch (v.getId()){
            case R.id.tv_get_verify_code:
                getVerifyCode();
                break;
            case R.id.tv_back_to_login:
                finish();
                break;
            case R.id.tv_not_get_verity_code:
                // Shows a two-button dialog. The first button only closes it; the second stores
                // IS_SKIP_LOGIN as true through SpUtil, opens MainActivity, finishes, and posts
                // the same LOGIN_SUCCESS event that registration posts.
                DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.hint),getString(R.string.get_verity_code_hint),
                        getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                            }
                        }, getString(R.string.skip_login), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                                SpUtil.putBoolean("IS_SKIP_LOGIN",true);
                                startActivity(MainActivity.class);
                                finish();
                                EventBus.getDefault().post("","LOGIN_SUCCESS");
                            }
                        });
                break;
            case R.id.tv_register:
                register();
                break;
            default:
                break;
        }

    }
}
