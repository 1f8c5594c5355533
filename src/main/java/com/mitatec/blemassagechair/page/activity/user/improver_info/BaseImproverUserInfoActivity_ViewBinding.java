/*
 * Finds the step image, hint and button that every profile step shares, stores them in the
 * activity's fields and sends clicks on the button to target.onBtnClick(), which each step
 * implements. The button's view is also kept here so unbind() can remove its listener.
 */
package com.mitatec.blemassagechair.page.activity.user.improver_info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

/**
 * Binds the views every profile step shares. The step bindings extend this one, call it first and
 * call its unbind() last.
 */
public class BaseImproverUserInfoActivity_ViewBinding implements Unbinder {
  private BaseImproverUserInfoActivity target;

  private View viewTvBtn;

  public BaseImproverUserInfoActivity_ViewBinding(BaseImproverUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseImproverUserInfoActivity_ViewBinding(final BaseImproverUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.stepDisplayIv = Utils.findRequiredViewAsType(source, R.id.iv_step_display, "field 'stepDisplayIv'", ImageView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'hintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'btnTv' and method 'onBtnClick'");
    target.btnTv = Utils.castView(view, R.id.tv_btn, "field 'btnTv'", TextView.class);
    viewTvBtn = view;
    // The listener calls onBtnClick through the captured target, so the concrete step's
    // implementation runs, debounced against quick double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    BaseImproverUserInfoActivity target = this.target;
    // A second call finds target null and throws, so a step binding must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepDisplayIv = null;
    target.hintTv = null;
    target.btnTv = null;

    // Removing the listener stops a late tap from reaching the step after its fields are null.
    viewTvBtn.setOnClickListener(null);
    viewTvBtn = null;
  }
}
