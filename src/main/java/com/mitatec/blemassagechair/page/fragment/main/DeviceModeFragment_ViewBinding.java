/*
 * Stores the two mode lists of DeviceModeFragment in its fields and sends taps on the timing row
 * to the fragment's onClick; unbind undoes both and throws if it is called again.
 */
package com.mitatec.blemassagechair.page.fragment.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

/**
 * Binds DeviceModeFragment's two mode lists and routes the timing row to target.onClick(View).
 */
public class DeviceModeFragment_ViewBinding implements Unbinder {
  private DeviceModeFragment target;

  /**
   * The timing row has no field in the fragment, so this reference is what unbind uses to remove
   * its listener.
   */
  private View viewLlTiming;

  public DeviceModeFragment_ViewBinding(final DeviceModeFragment target, View source) {
    this.target = target;

    View view;
    target.intelligentModeRv = Utils.findRequiredViewAsType(source, R.id.rv_intelligent_mode, "field 'intelligentModeRv'", RecyclerView.class);
    target.healthPreservationRv = Utils.findRequiredViewAsType(source, R.id.rv_health_preservation, "field 'healthPreservationRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_timing, "method 'onClick'");
    viewLlTiming = view;
    // Debounced, so a quick double tap on the timing row opens the timing dialog once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the fragment keeps no list views after its view is destroyed.
    target.intelligentModeRv = null;
    target.healthPreservationRv = null;

    viewLlTiming.setOnClickListener(null);
    viewLlTiming = null;
  }
}
