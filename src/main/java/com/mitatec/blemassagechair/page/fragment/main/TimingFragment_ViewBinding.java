/*
 * Binds TimingFragment to its layout. The close icon gets a debouncing listener that forwards to
 * the fragment's onClick, and the six rows and six icons are looked up by id, in order, and stored
 * as the fragment's arrays. unbind clears both arrays and the close listener once, and throws if
 * the bindings were already cleared.
 */
package com.mitatec.blemassagechair.page.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

public class TimingFragment_ViewBinding implements Unbinder {
  private TimingFragment target;

  private View ivCloseView;

  @UiThread
  public TimingFragment_ViewBinding(final TimingFragment target, View source) {
    this.target = target;

    View view;
    // A layout without iv_close makes this lookup throw, so the dialog layout must contain the
    // close icon.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The order of ids here fixes the array indices that TimingFragment pairs with its timingOpera
    // codes. arrayFilteringNull would drop null entries, but each lookup is required and throws
    // instead of returning null, so both arrays always hold six views.
    target.minuteLLs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ll_minute_5, "field 'minuteLLs'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_minute_10, "field 'minuteLLs'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_minute_15, "field 'minuteLLs'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_minute_20, "field 'minuteLLs'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_minute_25, "field 'minuteLLs'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_minute_30, "field 'minuteLLs'", LinearLayout.class));
    target.minuteIvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_minute_5, "field 'minuteIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_minute_10, "field 'minuteIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_minute_15, "field 'minuteIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_minute_20, "field 'minuteIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_minute_25, "field 'minuteIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_minute_30, "field 'minuteIvs'", ImageView.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    TimingFragment target = this.target;
    // this.target is set to null just below, so a second unbind throws here instead of repeating
    // the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.minuteLLs = null;
    target.minuteIvs = null;

    // Removing the listener stops the close icon from holding a reference to the fragment after
    // unbinding.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
