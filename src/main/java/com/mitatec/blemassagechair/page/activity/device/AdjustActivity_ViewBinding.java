/*
 * Looks up each view of AdjustActivity by id under one root, stores it in the activity's fields,
 * and gives the six icons and nine strength labels a debouncing listener that forwards clicks to
 * target.onClick(View). The views holding listeners are also kept here, so unbind can detach them.
 * A missing id or wrong view type makes the constructor throw, so the layout must contain every
 * one. unbind may run only once: it nulls each activity field it set, then removes and drops every
 * listener, and a second call throws.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

/**
 * Binds AdjustActivity's fields and routes its clickable views to target.onClick(View). The
 * strong, medium and weak labels take clicks without a field of their own and are reached through
 * the three arrays built at the end, in strong, medium, weak order.
 */
public class AdjustActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which marks the binding as cleared.
   */
  private AdjustActivity target;

  /**
   * This and the fourteen fields below each hold one clickable view, kept only so unbind can
   * remove its listener.
   */
  private View viewIvHeat;

  private View viewIvBackHeat;

  private View viewIvFootHeat;

  private View viewIvBarometricForce;

  private View viewIvSoleRoller;

  private View viewIvCrusRub;

  /**
   * The nine label fields hold views that are reachable from the activity only through its three
   * label arrays.
   */
  private View viewTvBarometricForceStrong;

  private View viewTvBarometricForceMedium;

  private View viewTvBarometricForceWeak;

  private View viewTvSoleRollerStrong;

  private View viewTvSoleRollerMedium;

  private View viewTvSoleRollerWeak;

  private View viewTvCrusRubStrong;

  private View viewTvCrusRubMedium;

  private View viewTvCrusRubWeak;

  /**
   * Uses the window's decor view as the root, so every view in the window can be found.
   */
  public AdjustActivity_ViewBinding(AdjustActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below call its onClick.
   */
  public AdjustActivity_ViewBinding(final AdjustActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, and appears in the exception if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_heat, "field 'heatIv' and method 'onClick'");
    // castView checks the view is an ImageView before it is assigned to the field.
    target.heatIv = Utils.castView(view, R.id.iv_heat, "field 'heatIv'", ImageView.class);
    // Kept so unbind can detach the listener even after the activity field is nulled.
    viewIvHeat = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread runs the
    // re-enable posted after the previous one, across all such listeners, so a fast double tap
    // sends one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view lands in the same onClick, which tells them apart by the view it
        // gets.
        target.onClick(p0);
      }
    });
    // Plain field bindings like these get no listener and need no cleanup beyond the null in
    // unbind.
    target.tiHeatTv = Utils.findRequiredViewAsType(source, R.id.ti_heat, "field 'tiHeatTv'", TextView.class);
    target.tvHeatTv = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'tvHeatTv'", TextView.class);
    target.heatCl = Utils.findRequiredViewAsType(source, R.id.cl_heat, "field 'heatCl'", ConstraintLayout.class);
    // The back heat icon is set up like the heat icon: field, kept view, forwarding listener.
    view = Utils.findRequiredView(source, R.id.iv_back_heat, "field 'backHeatIv' and method 'onClick'");
    target.backHeatIv = Utils.castView(view, R.id.iv_back_heat, "field 'backHeatIv'", ImageView.class);
    viewIvBackHeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.backHeatCl = Utils.findRequiredViewAsType(source, R.id.cl_back_heat, "field 'backHeatCl'", ConstraintLayout.class);
    // The foot heat icon follows the same three steps.
    view = Utils.findRequiredView(source, R.id.iv_foot_heat, "field 'footHeatIv' and method 'onClick'");
    target.footHeatIv = Utils.castView(view, R.id.iv_foot_heat, "field 'footHeatIv'", ImageView.class);
    viewIvFootHeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.footHeatCl = Utils.findRequiredViewAsType(source, R.id.cl_foot_heat, "field 'footHeatCl'", ConstraintLayout.class);
    // Icon for the air-pressure force row; its text and container row are bound just after.
    view = Utils.findRequiredView(source, R.id.iv_barometric_force, "field 'barometricForceIv' and method 'onClick'");
    target.barometricForceIv = Utils.castView(view, R.id.iv_barometric_force, "field 'barometricForceIv'", ImageView.class);
    viewIvBarometricForce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.barometricForceTv = Utils.findRequiredViewAsType(source, R.id.tv_barometric_force, "field 'barometricForceTv'", TextView.class);
    target.barometricForceLL = Utils.findRequiredViewAsType(source, R.id.ll_barometric_force, "field 'barometricForceLL'", LinearLayout.class);
    // Sole roller icon, set up like the air-pressure one.
    view = Utils.findRequiredView(source, R.id.iv_sole_roller, "field 'soleRollerIv' and method 'onClick'");
    target.soleRollerIv = Utils.castView(view, R.id.iv_sole_roller, "field 'soleRollerIv'", ImageView.class);
    viewIvSoleRoller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.soleRollerTv = Utils.findRequiredViewAsType(source, R.id.tv_sole_roller, "field 'soleRollerTv'", TextView.class);
    target.soleRollerLL = Utils.findRequiredViewAsType(source, R.id.ll_sole_roller, "field 'soleRollerLL'", LinearLayout.class);
    // Lower-leg rub icon, again with its text, row and container bound next.
    view = Utils.findRequiredView(source, R.id.iv_crus_rub, "field 'crusRubIv' and method 'onClick'");
    target.crusRubIv = Utils.castView(view, R.id.iv_crus_rub, "field 'crusRubIv'", ImageView.class);
    viewIvCrusRub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.crusRubTv = Utils.findRequiredViewAsType(source, R.id.tv_crus_rub, "field 'crusRubTv'", TextView.class);
    target.crusRubLL = Utils.findRequiredViewAsType(source, R.id.ll_crus_rub, "field 'crusRubLL'", LinearLayout.class);
    target.crusRubCl = Utils.findRequiredViewAsType(source, R.id.cl_crus_rub, "field 'crusRubCl'", ConstraintLayout.class);
    // The air-pressure position row and its list are bound without listeners; the list's clicks
    // are handled elsewhere.
    target.barometricPositionLL = Utils.findRequiredViewAsType(source, R.id.ll_barometric_position, "field 'barometricPositionLL'", LinearLayout.class);
    target.barometricPositionRv = Utils.findRequiredViewAsType(source, R.id.rv_barometric_position, "field 'barometricPositionRv'", RecyclerView.class);
    // The description names only the method, since this label has no field of its own.
    view = Utils.findRequiredView(source, R.id.tv_barometric_force_strong, "method 'onClick'");
    // Kept only to clear the listener later; the same view also goes into the strength array
    // below.
    viewTvBarometricForceStrong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Medium and weak air-pressure labels get the same forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_barometric_force_medium, "method 'onClick'");
    viewTvBarometricForceMedium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_barometric_force_weak, "method 'onClick'");
    viewTvBarometricForceWeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three sole roller strength labels are wired in strong, medium, weak order.
    view = Utils.findRequiredView(source, R.id.tv_sole_roller_strong, "method 'onClick'");
    viewTvSoleRollerStrong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sole_roller_medium, "method 'onClick'");
    viewTvSoleRollerMedium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sole_roller_weak, "method 'onClick'");
    viewTvSoleRollerWeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three lower-leg rub strength labels follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_crus_rub_strong, "method 'onClick'");
    viewTvCrusRubStrong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crus_rub_medium, "method 'onClick'");
    viewTvCrusRubMedium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crus_rub_weak, "method 'onClick'");
    viewTvCrusRubWeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType throws rather than returning null, so nothing is filtered and each
    // array always has three views: index 0 strong, 1 medium, 2 weak.
    target.barometricForceTvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_barometric_force_strong, "field 'barometricForceTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_barometric_force_medium, "field 'barometricForceTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_barometric_force_weak, "field 'barometricForceTvs'", TextView.class));
    // Same strong, medium, weak order for the sole roller labels.
    target.soleRollerTvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_sole_roller_strong, "field 'soleRollerTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_sole_roller_medium, "field 'soleRollerTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_sole_roller_weak, "field 'soleRollerTvs'", TextView.class));
    // Same order for the lower-leg rub labels; these are the views wired above, now reachable by
    // index.
    target.crusRubTvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_crus_rub_strong, "field 'crusRubTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_crus_rub_medium, "field 'crusRubTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_crus_rub_weak, "field 'crusRubTvs'", TextView.class));
  }

  @Override
  public void unbind() {
    AdjustActivity target = this.target;
    // A second unbind throws IllegalStateException because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so even a failure partway through leaves the binding marked
    // as done.
    this.target = null;

    // Every activity field the constructor set, including the three arrays, is nulled so the views
    // can be released.
    target.heatIv = null;
    target.tiHeatTv = null;
    target.tvHeatTv = null;
    target.heatCl = null;
    target.backHeatIv = null;
    target.backHeatCl = null;
    target.footHeatIv = null;
    target.footHeatCl = null;
    target.barometricForceIv = null;
    target.barometricForceTv = null;
    target.barometricForceLL = null;
    target.soleRollerIv = null;
    target.soleRollerTv = null;
    target.soleRollerLL = null;
    target.crusRubIv = null;
    target.crusRubTv = null;
    target.crusRubLL = null;
    target.crusRubCl = null;
    target.barometricPositionLL = null;
    target.barometricPositionRv = null;
    target.barometricForceTvs = null;
    target.soleRollerTvs = null;
    target.crusRubTvs = null;

    // Each listener is removed before the view reference is dropped, so the views no longer hold
    // anonymous listeners that refer to the activity.
    viewIvHeat.setOnClickListener(null);
    viewIvHeat = null;
    viewIvBackHeat.setOnClickListener(null);
    viewIvBackHeat = null;
    viewIvFootHeat.setOnClickListener(null);
    viewIvFootHeat = null;
    viewIvBarometricForce.setOnClickListener(null);
    viewIvBarometricForce = null;
    viewIvSoleRoller.setOnClickListener(null);
    viewIvSoleRoller = null;
    viewIvCrusRub.setOnClickListener(null);
    viewIvCrusRub = null;
    // The strength labels are cleaned up through these kept fields, since the activity's arrays
    // are already null.
    viewTvBarometricForceStrong.setOnClickListener(null);
    viewTvBarometricForceStrong = null;
    viewTvBarometricForceMedium.setOnClickListener(null);
    viewTvBarometricForceMedium = null;
    viewTvBarometricForceWeak.setOnClickListener(null);
    viewTvBarometricForceWeak = null;
    viewTvSoleRollerStrong.setOnClickListener(null);
    viewTvSoleRollerStrong = null;
    viewTvSoleRollerMedium.setOnClickListener(null);
    viewTvSoleRollerMedium = null;
    viewTvSoleRollerWeak.setOnClickListener(null);
    viewTvSoleRollerWeak = null;
    viewTvCrusRubStrong.setOnClickListener(null);
    viewTvCrusRubStrong = null;
    viewTvCrusRubMedium.setOnClickListener(null);
    viewTvCrusRubMedium = null;
    viewTvCrusRubWeak.setOnClickListener(null);
    viewTvCrusRubWeak = null;
  }
}
