/*
 * Wires the two tab views of MainActivity to its onClick method through debouncing click listeners
 * and keeps those views so unbind can clear the listeners again.
 */
package com.mitatec.blemassagechair.page.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View flHomeView;

  private View flMineView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.fl_home, "method 'onClick'");
    flHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_mine, "method 'onClick'");
    flMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    flHomeView.setOnClickListener(null);
    flHomeView = null;
    flMineView.setOnClickListener(null);
    flMineView = null;
  }
}
