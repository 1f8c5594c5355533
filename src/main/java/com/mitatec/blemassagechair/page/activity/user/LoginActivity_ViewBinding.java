/*
 * Connects LoginActivity's register and forgot-password texts and its account and password fields
 * to their views. Clicks on register, forgot-password and login go to the activity's onClick, each
 * through its own DebouncingOnClickListener. The login view gets a listener but is stored in no
 * field of the activity.
 */
package com.mitatec.blemassagechair.page.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;
import com.jalnefen.tool_base.page.widget.view.MultiFunctionEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * view7f090353, view7f09030c and view7f090326 hold the register, forgot-password and login
     * views, so unbind can detach their listeners after the activity's fields are nulled.
     */
    private View view7f090353;

    private View view7f09030c;

    private View view7f090326;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'registerTv' and method 'onClick'");
        target.registerTv = Utils.castView(view, R.id.tv_register, "field 'registerTv'", TextView.class);
        view7f090353 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'forgetPasswordTv' and method 'onClick'");
        target.forgetPasswordTv = Utils.castView(view, R.id.tv_forget_password, "field 'forgetPasswordTv'", TextView.class);
        view7f09030c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.accountEdTv = Utils.findRequiredViewAsType(source, R.id.edit_text_account, "field 'accountEdTv'", MultiFunctionEditText.class);
        target.passwordEdTv = Utils.findRequiredViewAsType(source, R.id.edit_text_password, "field 'passwordEdTv'", MultiFunctionEditText.class);
        // The binding asks only for the method here, because the activity has no field for
        // R.id.tv_login. The view is kept just in view7f090326.
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        view7f090326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // target is nulled right after this check, so a second unbind throws rather than clearing
        // the fields and listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.registerTv = null;
        target.forgetPasswordTv = null;
        target.accountEdTv = null;
        target.passwordEdTv = null;

        // With all three listeners removed, clicks on these views stop reaching the unbound
        // activity's onClick.
        view7f090353.setOnClickListener(null);
        view7f090353 = null;
        view7f09030c.setOnClickListener(null);
        view7f09030c = null;
        view7f090326.setOnClickListener(null);
        view7f090326 = null;
    }
}
