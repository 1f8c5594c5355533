/*
 * Connects RegisterActivity to its layout. The constructor looks up each view by id, assigns the
 * activity's fields and attaches debouncing click listeners that forward to the activity's
 * onClick; unbind reverses all of it. The four clickable views are also kept in private fields so
 * that unbind can detach their listeners. The register button is bound for clicks alone and has no
 * field in the activity.
 */
package com.mitatec.blemassagechair.page.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;
import com.jalnefen.tool_base.page.widget.view.MultiFunctionEditText;

/**
 * 描述:注册Activity绑定
 */

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // With no explicit root, lookups search the window's decor view, so this must run after
        // the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type; the
        // quoted string names the field in that error.
        target.accountEdTv = Utils.findRequiredViewAsType(source, R.id.edit_text_account, "field 'accountEdTv'", MultiFunctionEditText.class);
        target.verifyCodeEdTv = Utils.findRequiredViewAsType(source, R.id.edit_text_verify_code, "field 'verifyCodeEdTv'", MultiFunctionEditText.class);
        target.passwordEdTv = Utils.findRequiredViewAsType(source, R.id.edit_text_password, "field 'passwordEdTv'", MultiFunctionEditText.class);
        target.confirmPasswordEdTv = Utils.findRequiredViewAsType(source, R.id.edit_text_confirm_password, "field 'confirmPasswordEdTv'", MultiFunctionEditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'getVerifyCodeTv' and method 'onClick'");
        target.getVerifyCodeTv = Utils.castView(view, R.id.tv_get_verify_code, "field 'getVerifyCodeTv'", TextView.class);
        getVerifyCodeView = view;
        // DebouncingOnClickListener drops quick repeat taps, and every bound view forwards to the
        // same onClick, which switches on the view id.
        getVerifyCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back_to_login, "field 'backToLoginTv' and method 'onClick'");
        target.backToLoginTv = Utils.castView(view, R.id.tv_back_to_login, "field 'backToLoginTv'", TextView.class);
        backToLoginView = view;
        backToLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_not_get_verity_code, "field 'notGetVerityCodeTv' and method 'onClick'");
        target.notGetVerityCodeTv = Utils.castView(view, R.id.tv_not_get_verity_code, "field 'notGetVerityCodeTv'", TextView.class);
        notGetVerityCodeView = view;
        notGetVerityCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        registerView = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        registerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    private View registerView;
    private View notGetVerityCodeView;
    private View backToLoginView;
    private View  getVerifyCodeView;
    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws, because the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accountEdTv = null;
        target.verifyCodeEdTv = null;
        target.passwordEdTv = null;
        target.confirmPasswordEdTv = null;
        target.getVerifyCodeTv = null;
        target.backToLoginTv = null;
        target.notGetVerityCodeTv = null;

        // Removing each listener drops the anonymous class's reference to the activity before the
        // view reference itself is released.
        getVerifyCodeView.setOnClickListener(null);
        getVerifyCodeView = null;
        backToLoginView.setOnClickListener(null);
        backToLoginView = null;
        notGetVerityCodeView.setOnClickListener(null);
        notGetVerityCodeView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }
}
