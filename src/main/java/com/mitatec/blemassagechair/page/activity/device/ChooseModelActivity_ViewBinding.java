/*
 * Binds ChooseModelActivity's annotated views from its window and routes clicks on the help label
 * and the rescan button to the activity's onClick. unbind undoes every assignment and listener
 * that the constructor set.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

public class ChooseModelActivity_ViewBinding implements Unbinder {
  private ChooseModelActivity target;

  /**
   * Kept so unbind can detach the click listeners from the two clickable views.
   */
  private View view7f0902fa;

  private View view7f090374;

  /**
   * Binds against the activity's decor view, so the content view must already be set when this
   * runs.
   */
  public ChooseModelActivity_ViewBinding(ChooseModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseModelActivity_ViewBinding(final ChooseModelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_connect_help, "field 'connectHelpTv' and method 'onClick'");
    target.connectHelpTv = Utils.castView(view, R.id.tv_connect_help, "field 'connectHelpTv'", TextView.class);
    view7f0902fa = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap acts
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.modelListRv = Utils.findRequiredViewAsType(source, R.id.rv_model_list, "field 'modelListRv'", RecyclerView.class);
    target.hintLL = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'hintLL'", LinearLayout.class);
    target.scanFailLL = Utils.findRequiredViewAsType(source, R.id.ll_scan_fail, "field 'scanFailLL'", LinearLayout.class);
    target.scanFailHintTv = Utils.findRequiredViewAsType(source, R.id.tv_scan_fail_hint, "field 'scanFailHintTv'", TextView.class);
    // The rescan button is bound only for clicks, and the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_try_rescan, "method 'onClick'");
    view7f090374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseModelActivity target = this.target;
    // A second call to unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectHelpTv = null;
    target.modelListRv = null;
    target.hintLL = null;
    target.scanFailLL = null;
    target.scanFailHintTv = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view7f0902fa.setOnClickListener(null);
    view7f0902fa = null;
    view7f090374.setOnClickListener(null);
    view7f090374 = null;
  }
}
