/*
 * Wires InputVerifyCodeActivity to its layout: the constructor looks up five views by id, stores
 * them in the activity's fields, and routes clicks on resend, next step and not-received to the
 * activity's onClick. unbind undoes this by clearing fields and listeners, and may run only once
 * per binding.
 */
package com.mitatec.blemassagechair.page.activity.user.change;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;
import com.tuo.customview.VerificationCodeView;

public class InputVerifyCodeActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private InputVerifyCodeActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the activity fields
     * are nulled.
     */
    private View resendTvView;
    private View nextStepTvView;
    private View notGetVerityCodeTvView;

    public InputVerifyCodeActivity_ViewBinding(InputVerifyCodeActivity target) {
        // Binds against the window decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public InputVerifyCodeActivity_ViewBinding(final InputVerifyCodeActivity target, View view) {
        this.target = target;

        // A missing id or a view of another type fails here with an exception naming the quoted
        // field.
        target.hintTv = Utils.findRequiredViewAsType(view, R.id.tv_hint, "field 'hintTv'", TextView.class);
        target.verificationCodeInput = Utils.findRequiredViewAsType(view, R.id.input_verify_code, "field 'verificationCodeInput'", VerificationCodeView.class);
        View resendView = Utils.findRequiredView(view, R.id.tv_resend, "field 'resendTv' and method 'onClick'");
        target.resendTv = Utils.castView(resendView, R.id.tv_resend, "field 'resendTv'", TextView.class);
        resendTvView = resendView;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before they reach
        // onClick.
        resendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View nextStepView = Utils.findRequiredView(view, R.id.tv_next_step, "field 'nextStepTv' and method 'onClick'");
        target.nextStepTv = Utils.castView(nextStepView, R.id.tv_next_step, "field 'nextStepTv'", TextView.class);
        nextStepTvView = nextStepView;
        nextStepView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View notGetVerityCodeView = Utils.findRequiredView(view, R.id.tv_not_get_verity_code, "field 'notGetVerityCodeTv' and method 'onClick'");
        target.notGetVerityCodeTv = Utils.castView(notGetVerityCodeView, R.id.tv_not_get_verity_code, "field 'notGetVerityCodeTv'", TextView.class);
        notGetVerityCodeTvView = notGetVerityCodeView;
        notGetVerityCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InputVerifyCodeActivity target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hintTv = null;
        target.verificationCodeInput = null;
        target.resendTv = null;
        target.nextStepTv = null;
        target.notGetVerityCodeTv = null;

        resendTvView.setOnClickListener(null);
        resendTvView = null;
        nextStepTvView.setOnClickListener(null);
        nextStepTvView = null;
        notGetVerityCodeTvView.setOnClickListener(null);
        notGetVerityCodeTvView = null;
    }
}
