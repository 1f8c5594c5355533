/*
 * Binds LoadingActivity's @BindView fields and its onClick handler to views found under a root
 * view, which by default is the window's decor view. Utils throws when a required id is missing or
 * has the wrong view type. Four clickable views get listeners that route to target.onClick, and
 * their View references are kept so unbind can detach them. unbind clears the target's fields and
 * these listeners and may run only once; a second call throws IllegalStateException.
 */
package com.mitatec.blemassagechair.page.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  private View selectedStatusIvView;
  private View loginTvView;
  private View registerTvView;
  private View clickAreaLlView;

  public LoadingActivity_ViewBinding(LoadingActivity target) {
    // The decor view is the top of the window hierarchy, so every id in the activity's layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    // The description string only names the field in the exception message thrown when the view is
    // absent or not a LinearLayout.
    target.agreementLL = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'agreementLL'", LinearLayout.class);
    View view;
    // This view serves both a field and the click handler, so it is looked up once and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_agreement_selected_status, "field 'agreementSelectedStatusIv' and method 'onClick'");
    target.agreementSelectedStatusIv = Utils.castView(view, R.id.iv_agreement_selected_status, "field 'agreementSelectedStatusIv'", ImageView.class);
    selectedStatusIvView = view;
    // A debouncing listener ignores a second click that arrives before the first has been handled,
    // so a quick double tap does not start a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.agreementTv = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'agreementTv'", TextView.class);
    view  = Utils.findRequiredView(source, R.id.tv_login, "field 'loginTv' and method 'onClick'");
    target.loginTv = Utils.castView(view, R.id.tv_login, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'registerTv' and method 'onClick'");
    target.registerTv = Utils.castView(view, R.id.tv_register, "field 'registerTv'", TextView.class);
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_click_area, "field 'clickAreaLl' and method 'onClick'");
    target.clickAreaLl = Utils.castView(view, R.id.ll_click_area, "field 'clickAreaLl'", LinearLayout.class);
    clickAreaLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoadingActivity target = this.target;
    // Clearing target first makes unbind single-use; the check turns a repeated call into an
    // exception instead of a null dereference below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreementLL = null;
    target.agreementSelectedStatusIv = null;
    target.agreementTv = null;
    target.loginTv = null;
    target.registerTv = null;
    target.clickAreaLl = null;


    // Removing the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    selectedStatusIvView.setOnClickListener(null);
    selectedStatusIvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
    clickAreaLlView.setOnClickListener(null);
    clickAreaLlView = null;
  }
}
