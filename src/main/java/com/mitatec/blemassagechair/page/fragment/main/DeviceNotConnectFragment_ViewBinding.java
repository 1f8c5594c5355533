/*
 * Sends taps on the connect button of DeviceNotConnectFragment to its onClick, which opens the
 * model list; the fragment has no bound fields, so only the button's listener is set up and later
 * removed.
 */
package com.mitatec.blemassagechair.page.fragment.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

/**
 * Routes the connect button of DeviceNotConnectFragment to target.onClick(View).
 */
public class DeviceNotConnectFragment_ViewBinding implements Unbinder {
  private DeviceNotConnectFragment target;

  private View viewTvConnectDevice;

  public DeviceNotConnectFragment_ViewBinding(final DeviceNotConnectFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_connect_device, "method 'onClick'");
    viewTvConnectDevice = view;
    // Debouncing drops a rapid second tap, so the model list is started once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceNotConnectFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTvConnectDevice.setOnClickListener(null);
    viewTvConnectDevice = null;
  }
}
