/*
 * Binds HealthDataActivity's views into its fields and routes clicks on the dropdown icon and the
 * back button to the activity's single onClick. All lookups are required, so a missing id or a
 * wrong view type fails at bind time. Both clickable views are kept in fields so unbind can detach
 * their listeners after nulling the view fields.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

public class HealthDataActivity_ViewBinding implements Unbinder {
  private HealthDataActivity target;

  /**
   * Holds the dropdown icon view so unbind can remove its listener.
   */
  private View view7f080137;

  /**
   * Holds the back button view, which has no field in the activity and is kept only to detach its
   * listener.
   */
  private View view7f080082;

  public HealthDataActivity_ViewBinding(HealthDataActivity target) {
    // Uses the window's decor view as the lookup root, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  public HealthDataActivity_ViewBinding(final HealthDataActivity target, View source) {
    this.target = target;

    View view;
    target.dateRangeText = Utils.findRequiredViewAsType(source, R.id.date_range_text, "field 'dateRangeText'", TextView.class);
    target.timeListRecycler = Utils.findRequiredViewAsType(source, R.id.time_list_recycler, "field 'timeListRecycler'", RecyclerView.class);
    target.iconIV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconIV'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_textView, "field 'textView'", TextView.class);
    target.moduleDataCL = Utils.findRequiredViewAsType(source, R.id.module_data, "field 'moduleDataCL'", ConstraintLayout.class);
    target.textHeartRateValueTv = Utils.findRequiredViewAsType(source, R.id.tv_text_heart_rate_value, "field 'textHeartRateValueTv'", TextView.class);
    target.textOxygenValueTv = Utils.findRequiredViewAsType(source, R.id.tv_text_oxygen_value, "field 'textOxygenValueTv'", TextView.class);
    target.textFatigueValueTv = Utils.findRequiredViewAsType(source, R.id.tv_text_fatigue_value, "field 'textFatigueValueTv'", TextView.class);
    // Found as a plain View, then cast, because it both fills dropdownIcon and takes a listener.
    view = Utils.findRequiredView(source, R.id.dropdown_icon, "field 'dropdownIcon' and method 'onClick'");
    target.dropdownIcon = Utils.castView(view, R.id.dropdown_icon, "field 'dropdownIcon'", ImageView.class);
    view7f080137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconHdDefaultIv = Utils.findRequiredViewAsType(source, R.id.iv_icon_hd_default, "field 'iconHdDefaultIv'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'noDataTv'", TextView.class);
    // Only the click method is bound for back_button, so the view is never cast or assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onClick'");
    view7f080082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HealthDataActivity target = this.target;
    // Fails on a second unbind instead of running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateRangeText = null;
    target.timeListRecycler = null;
    target.iconIV = null;
    target.textView = null;
    target.moduleDataCL = null;
    target.textHeartRateValueTv = null;
    target.textOxygenValueTv = null;
    target.textFatigueValueTv = null;
    target.dropdownIcon = null;
    target.iconHdDefaultIv = null;
    target.noDataTv = null;

    // Each listener captures target, so both are detached before their views are dropped.
    view7f080137.setOnClickListener(null);
    view7f080137 = null;
    view7f080082.setOnClickListener(null);
    view7f080082 = null;
  }
}
