/*
 * Runs email-and-password login. The account field starts with the account stored after the last
 * successful login, and input is checked locally before anything is sent. Two requests then run in
 * order: isEmailExist for the account, and only when that succeeds, loginByEmailAndPassword with
 * NetworkConstants.md5 of the password. A single loading dialog is shown before the first request
 * and dismissed in whichever callback ends the chain. On success the user data is saved, the
 * account is remembered, MainActivity is started, this screen finishes, and LOGIN_SUCCESS and
 * ON_USER_INFO_CHANGE_SUCCESS are posted.
 */
package com.mitatec.blemassagechair.page.activity.user;

import android.graphics.Paint;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.UserData;
import com.mitatec.blemassagechair.page.activity.BaseMitatecActivity;
import com.mitatec.blemassagechair.page.activity.MainActivity;
import com.mitatec.blemassagechair.page.activity.user.change.InputAccountActivity;
import com.mitatec.blemassagechair.util.RetrofitUtil;
import com.mitatec.blemassagechair.util.MitatecConstants;
import com.mitatec.blemassagechair.util.UserController;
import com.mitatec.blemassagechair.util.net.RetrofitFactory;
import com.mitatec.blemassagechair.util.net.MitatecBaseObserver;
import com.jalnefen.tool_base.page.widget.view.MultiFunctionEditText;
import com.jalnefen.tool_base.util.ToastUtil;
import com.jalnefen.tool_base.util.sp.SpUtil;
import com.jalnefen.tool_network.bean.BaseEmpty;
import com.jalnefen.tool_network.util.NetworkConstants;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LoginActivity extends BaseMitatecActivity {

    @BindView(R.id.tv_register)
    protected TextView registerTv;

    @BindView(R.id.tv_forget_password)
    protected TextView forgetPasswordTv;

    @BindView(R.id.edit_text_account)
    protected MultiFunctionEditText accountEdTv;

    @BindView(R.id.edit_text_password)
    protected MultiFunctionEditText passwordEdTv;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        accountEdTv.setEditTextDefault(InputType.TYPE_CLASS_TEXT, false, true, R.string.input_account_hint, true);
        accountEdTv.setEmailAutoCompleteAdapter();
        passwordEdTv.setEditTextDefault(InputType.TYPE_CLASS_TEXT, true, false, R.string.input_password_hint, false);
        registerTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPasswordTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // LAST_LOGIN_ACCOUNT is written only by requestToLogin after a login returns user data.
        accountEdTv.setText(SpUtil.getString("LAST_LOGIN_ACCOUNT"));
    }

    /**
     * The checks run in this order: empty account, then empty password, then email format. Each
     * check shows its own toast and returns before any request. For example, a filled password
     * with an account that isEmail rejects shows only email_format_error.
     */
    private void login() {
        final String account = accountEdTv.getText();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.account_empty_hint));
            return;
        }
        final String password = passwordEdTv.getText();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.password_empty_hint));
            return;
        }
        if (!MitatecConstants.isEmail(account)) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.email_format_error));
            return;
        }
        // The dialog opened here stays up across both requests. onSuccees below leaves it open
        // because requestToLogin's callbacks dismiss it.
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        RetrofitFactory.getUserApi().isEmailExist(account)
                .compose(RetrofitUtil.schedulersTransformer())
                .subscribe(new MitatecBaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEmpty<String> baseEmpty) throws Exception {
                        requestToLogin(account, password);
                    }

                    @Override
                    protected void onFail(BaseEmpty<String> baseEmpty) throws Exception {
                        ToastUtil.show(getActivityForNotNull(), baseEmpty.getMsg());
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.login_fail_network_error));
                        DialogUtil.dismissLoadingDialog();
                    }
                });
    }

    private void requestToLogin(final String account, String password) {
        // The login request receives the result of NetworkConstants.md5 in place of the typed
        // text, while the isEmailExist check before it sends only the account.
        password = NetworkConstants.md5(password);
        RetrofitFactory.getUserApi().loginByEmailAndPassword(account, password)
                .compose(RetrofitUtil.schedulersTransformer())
                .subscribe(new MitatecBaseObserver<UserData>() {
                    @Override
                    protected void onSuccees(BaseEmpty<UserData> baseEmpty) throws Exception {
                        // A success response without data still counts as a failed login and shows
                        // the login_fail text.
                        if (baseEmpty.getData() == null) {
                            DialogUtil.dismissLoadingDialog();
                            ToastUtil.show(getActivityForNotNull(), getString(R.string.login_fail));
                        } else {
                            DialogUtil.dismissLoadingDialog();
                            ToastUtil.show(getActivityForNotNull(), getString(R.string.login_success));
                            UserController.save(baseEmpty.getData());
                            // The account is stored only after UserController.save, so the next
                            // visit prefills the account that last logged in.
                            SpUtil.putString("LAST_LOGIN_ACCOUNT", account);
                            startActivity(MainActivity.class);
                            finish();
                            // LOGIN_SUCCESS also reaches onLoginSuccess in any LoginActivity
                            // subscribed to it, which finishes that screen too.
                            EventBus.getDefault().post("", "LOGIN_SUCCESS");
                            EventBus.getDefault().post("", "ON_USER_INFO_CHANGE_SUCCESS");
                        }
                    }

                    @Override
                    protected void onFail(BaseEmpty<UserData> baseEmpty) throws Exception {
                        DialogUtil.dismissLoadingDialog();
                        ToastUtil.show(getActivityForNotNull(), baseEmpty.getMsg());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        DialogUtil.dismissLoadingDialog();
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.login_fail_network_error));
                    }
                });
    }

    private void register() {
        startActivity(RegisterActivity.class);
    }


    private void forgetPassword() {
        startActivity(InputAccountActivity.initIntent(getActivityForNotNull(), true, "change_password"));
    }

    @OnClick({R.id.tv_login, R.id.tv_register, R.id.tv_forget_password})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_register:
                register();
                break;
            case R.id.tv_forget_password:
                forgetPassword();
                break;
            default:
                break;
        }
    }

    /**
     * Closes this screen when a login succeeds elsewhere. The instance that posted the event has
     * already called finish before posting.
     */
    @Subscriber(tag = "LOGIN_SUCCESS")
    private void onLoginSuccess(String data) {
        finish();
    }
}
