/*
 * Looks up the running-program label and the mode list under one root and stores them in
 * AutoMassageActivity's fields, throwing if either id is missing or has another type; unbind()
 * sets them back to null and rejects a second call.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

/**
 * Binds AutoMassageActivity's running-program label and its mode list.
 */
public class AutoMassageActivity_ViewBinding implements Unbinder {
  private AutoMassageActivity target;

  public AutoMassageActivity_ViewBinding(AutoMassageActivity target) {
    // The window's decor view is the root, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AutoMassageActivity_ViewBinding(AutoMassageActivity target, View source) {
    this.target = target;

    target.currentModeTv = Utils.findRequiredViewAsType(source, R.id.tv_current_mode, "field 'currentModeTv'", TextView.class);
    target.intelligentModeRv = Utils.findRequiredViewAsType(source, R.id.rv_intelligent_mode, "field 'intelligentModeRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AutoMassageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentModeTv = null;
    target.intelligentModeRv = null;
  }
}
