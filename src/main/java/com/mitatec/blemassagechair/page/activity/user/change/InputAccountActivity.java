/*
 * Collects an email account for three flows and, once it passes the checks, forwards to the
 * verify-code page. The three flows are forgetting a password before login, changing a password,
 * and replacing the bound email. The launch intent fixes beforeLogin and purpose: beforeLogin
 * picks the layout, and purpose picks the title, the hint text and how the server's existence
 * answer is judged. Clicking next validates the text locally, asks the user API whether the email
 * exists, and then either opens InputVerifyCodeActivity or shows a toast. Tagged bus events close
 * the page once a later step in the flow has finished.
 */
package com.mitatec.blemassagechair.page.activity.user.change;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.page.activity.BaseMitatecActivity;
import com.mitatec.blemassagechair.util.RetrofitUtil;
import com.mitatec.blemassagechair.util.MitatecConstants;
import com.mitatec.blemassagechair.util.net.RetrofitFactory;
import com.mitatec.blemassagechair.util.net.MitatecBaseObserver;
import com.jalnefen.tool_base.page.widget.view.MultiFunctionEditText;
import com.jalnefen.tool_base.util.ToastUtil;
import com.jalnefen.tool_network.bean.BaseEmpty;

import org.simple.eventbus.Subscriber;

/**
 * 输入帐号的页面，可用于：忘记密码、修改密码、更换账号
 */
public class InputAccountActivity extends BaseMitatecActivity {

    /**
     * Purpose values for the intent extra; initView matches them exactly in a switch, while the
     * click callbacks compare them ignoring case.
     */
    public static final String PURPOSE_CHANGE_PASSWORD = "change_password";
    public static final String PURPOSE_INPUT_CURRENT_ACCOUNT = "input_current_account";
    public static final String PURPOSE_INPUT_NEWEST_ACCOUNT = "input_newest_account";

    /**
     * 是否在登录之前就使用这个页面
     */
    private boolean beforeLogin;
    /**
     * 进入这个页面的目的
     */
    private String purpose;

    /**
     * Old account and its code are only filled when launched through the five-argument initIntent;
     * they are passed on unchanged to the verify-code page in the new-account branch and stay null
     * otherwise.
     */
    private String oldAccount;
    private String oldAccountCode;


    @BindView(R.id.tv_hint)
    protected TextView hintTv;
    @BindView(R.id.edit_text_account)
    protected MultiFunctionEditText accountEdTv;

    /**
     * Builds the launch intent without the old-account extras, which leaves oldAccount and
     * oldAccountCode null after initData.
     */
    public static Intent initIntent(Context context, boolean beforeLogin, String purpose) {
        Intent intent = new Intent(context, InputAccountActivity.class);
        intent.putExtra("beforeLogin", beforeLogin);
        intent.putExtra("purpose", purpose);
        return intent;
    }

    public static Intent initIntent(Context context, boolean beforeLogin, String purpose, String oldAccount, String oldAccountCode) {
        Intent intent = new Intent(context, InputAccountActivity.class);
        intent.putExtra("beforeLogin", beforeLogin);
        intent.putExtra("purpose", purpose);
        intent.putExtra("oldAccount", oldAccount);
        intent.putExtra("oldAccountCode", oldAccountCode);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        // Extras are read here because the layout depends on beforeLogin; purpose is read
        // alongside it so initView's switch can use it. A missing beforeLogin counts as false,
        // giving the new-account layout.
        beforeLogin = getIntent().getBooleanExtra("beforeLogin", false);
        purpose = getIntent().getStringExtra("purpose");
        return beforeLogin ? R.layout.activity_forget_password_input_account : R.layout.activity_input_new_account;
    }

    @Override
    protected void initView() {
        super.initView();
        accountEdTv.setEditTextDefault(InputType.TYPE_CLASS_TEXT, false, true, R.string.input_account_hint, true);
        accountEdTv.setEmailAutoCompleteAdapter();
        // Before login the chosen layout's own title and hint are kept; after login the purpose
        // sets them, and a purpose not listed leaves both unchanged.
        if (!beforeLogin) {
            switch (purpose) {
                case PURPOSE_CHANGE_PASSWORD: {
                    setTitleBarTitle(getString(R.string.change_password));
                    hintTv.setText(R.string.retrieve_password_hint);
                    break;
                }
                case PURPOSE_INPUT_CURRENT_ACCOUNT: {
                    setTitleBarTitle(getString(R.string.change_email));
                    hintTv.setText(R.string.retrieve_password_hint);
                    break;
                }
                case PURPOSE_INPUT_NEWEST_ACCOUNT: {
                    setTitleBarTitle(getString(R.string.change_email));
                    hintTv.setText(R.string.change_account_hint);
                    break;
                }
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        oldAccount = getIntent().getStringExtra("oldAccount");
        oldAccountCode = getIntent().getStringExtra("oldAccountCode");
    }

    /**
     * Sends the existence query for the account through the user API with the shared scheduler
     * transformer and hands every outcome to the given observer.
     */
    private void isEmailExist(String account, MitatecBaseObserver<String> observer) {
        RetrofitFactory.getUserApi()
                .isEmailExist(account)
                .compose(RetrofitUtil.schedulersTransformer())
                .subscribe(observer);
    }

    @OnClick({R.id.tv_next_step})
    protected void onClick(View view) {
        if (view.getId() == R.id.tv_next_step) {
            String account = accountEdTv.getText();
            // Checks run in order, so an empty field reports the empty hint rather than a format
            // error, and only a well-formed email reaches the network.
            if (TextUtils.isEmpty(account)) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.account_empty_hint));
            } else if (!MitatecConstants.isEmail(account)) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.email_format_error));
            } else {
                // The loading dialog shown here is dismissed in each of the three callbacks below,
                // whichever way the request ends.
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                isEmailExist(account, new MitatecBaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEmpty<String> baseEmpty) throws Exception {
                        // 旧邮箱必须存在，新邮箱必须不存在
                        if (PURPOSE_CHANGE_PASSWORD.equalsIgnoreCase(purpose) || PURPOSE_INPUT_CURRENT_ACCOUNT.equalsIgnoreCase(purpose)) {
                            startActivity(InputVerifyCodeActivity.initIntent(getActivityForNotNull(), beforeLogin, purpose, account));
                        } else {
                            ToastUtil.show(getActivityForNotNull(), getString(R.string.email_already_exist_for_change));
                        }
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    protected void onFail(BaseEmpty<String> baseEmpty) throws Exception {
                        // Only the new-account purpose continues on a fail result: a free address
                        // goes to the verify-code page together with oldAccount and
                        // oldAccountCode, while the other purposes show the not-exist toast.
                        if (PURPOSE_INPUT_NEWEST_ACCOUNT.equalsIgnoreCase(purpose)) {
                            startActivity(InputVerifyCodeActivity.initIntent(getActivityForNotNull(), beforeLogin, purpose, account, oldAccount, oldAccountCode));
                        } else {
                            ToastUtil.show(getActivityForNotNull(), getString(R.string.email_not_exist_for_change));
                        }
                        DialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A transport error shows the network error toast whatever the purpose,
                        // and the user stays on this page to retry.
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.login_fail_network_error));
                        DialogUtil.dismissLoadingDialog();
                    }
                });
            }
        }
    }

    /**
     * InputPasswordActivity posts this tag after a successful change, which closes this page too;
     * the string payload is ignored.
     */
    @Subscriber(tag = "CHANGE_PASSWORD_FINISH")
    private void onChangePasswordFinish(String s) {
        finish();
    }

    /**
     * Ends the page on the bind-finish tag in the same way, ignoring its payload.
     */
    @Subscriber(tag = "CHANGE_BIND_FINISH")
    private void onChangeBindFinish(String s) {
        finish();
    }

}
