/*
 * Lets the user set a new password using the account and verify code carried in the launch intent,
 * both before and after login. beforeLogin picks the layout and decides whether the title is set,
 * and the complete button runs changePassword. That method validates the two entries locally and
 * sends the md5 of the password, with the account and code, to the user API. On success it posts
 * CHANGE_PASSWORD_FINISH, so that InputAccountActivity and this page both close.
 */
package com.mitatec.blemassagechair.page.activity.user.change;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.UserData;
import com.mitatec.blemassagechair.page.activity.BaseMitatecActivity;
import com.mitatec.blemassagechair.util.RetrofitUtil;
import com.mitatec.blemassagechair.util.MitatecConstants;
import com.mitatec.blemassagechair.util.net.RetrofitFactory;
import com.mitatec.blemassagechair.util.net.MitatecBaseObserver;
import com.jalnefen.tool_base.page.widget.view.MultiFunctionEditText;
import com.jalnefen.tool_base.util.ToastUtil;
import com.jalnefen.tool_network.bean.BaseEmpty;
import com.jalnefen.tool_network.util.NetworkConstants;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class InputPasswordActivity extends BaseMitatecActivity {

    private boolean beforeLogin;

    /**
     * Account and verify code from the launch intent are sent unchanged with the new password.
     */
    private String account;
    private String verifyCode;

    @BindView(R.id.edit_text_password)
    protected MultiFunctionEditText passwordEdTv;
    @BindView(R.id.edit_text_confirm_password)
    protected MultiFunctionEditText confirmPasswordEdTv;

    public static Intent initIntent(Context context, boolean beforeLogin, String account, String verifyCode) {
        Intent intent = new Intent(context, InputPasswordActivity.class);
        intent.putExtra("beforeLogin", beforeLogin);
        intent.putExtra("account", account);
        intent.putExtra("verifyCode", verifyCode);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        // A missing beforeLogin extra counts as false and selects the new-password layout, which
        // also makes initView set the change-password title.
        beforeLogin = getIntent().getBooleanExtra("beforeLogin", false);
        return beforeLogin ? R.layout.activity_forget_password_input_password : R.layout.activity_input_new_password;
    }

    @Override
    protected void initView() {
        super.initView();
        passwordEdTv.setEditTextDefault(InputType.TYPE_CLASS_TEXT, true, false, R.string.input_password_hint, false);
        confirmPasswordEdTv.setEditTextDefault(InputType.TYPE_CLASS_TEXT, true, false, R.string.input_password_again_hint, false);
        if (!beforeLogin) {
            setTitleBarTitle(getString(R.string.change_password));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        account = getIntent().getStringExtra("account");
        verifyCode = getIntent().getStringExtra("verifyCode");
    }

    private void changePassword() {
        String password = passwordEdTv.getText();
        // Checks run in a fixed order and stop at the first failure. For example, "abc123" and
        // "abc124" report the mismatch hint before the password rule is ever tested.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.password_empty_hint));
        } else {
            String confirmPassword = confirmPasswordEdTv.getText();
            if (TextUtils.isEmpty(confirmPassword)) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.conform_password_empty_hint));
            } else if (!password.equals(confirmPassword)) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.password_different_hint));
            } else if (!MitatecConstants.isPasswordMatch(password)) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.reset_password_hint));
            } else {
                // Only the md5 result is sent, so the plain password never goes into the request.
                String inputPassword = NetworkConstants.md5(password);
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                RetrofitFactory.getUserApi()
                        .changPassword(account, verifyCode, inputPassword)
                        .compose(RetrofitUtil.schedulersTransformer())
                        .subscribe(new MitatecBaseObserver<UserData>() {
                            @Override
                            protected void onSuccees(BaseEmpty<UserData> baseEmpty) throws Exception {
                                ToastUtil.show(getActivityForNotNull(), getString(R.string.change_success));
                                // The empty payload is only a signal; the subscribers on this tag
                                // shown here, in this activity and InputAccountActivity, call
                                // finish.
                                EventBus.getDefault().post("", "CHANGE_PASSWORD_FINISH");
                                DialogUtil.dismissLoadingDialog();
                            }

                            @Override
                            protected void onFail(BaseEmpty<UserData> baseEmpty) throws Exception {
                                // A fail result shows the server's own message instead of a fixed
                                // string, and the form stays filled so the user can retry.
                                ToastUtil.show(getActivityForNotNull(), baseEmpty.getMsg());
                                DialogUtil.dismissLoadingDialog();
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                // Any transport error, whether flagged as a network error or not,
                                // shows the same network error toast.
                                ToastUtil.show(getActivityForNotNull(), getString(R.string.login_fail_network_error));
                                DialogUtil.dismissLoadingDialog();
                            }
                        });
            }
        }
    }

    @OnClick({R.id.tv_complete})
    protected void onClick(View view){
        if (view.getId() == R.id.tv_complete){
            changePassword();
        }
    }

    /**
     * Closes this page once the change succeeds, through the event posted in onSuccees.
     */
    @Subscriber(tag = "CHANGE_PASSWORD_FINISH")
    private void onChangePasswordFinish(String s) {
        finish();
    }

}
