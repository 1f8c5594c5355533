/*
 * Finds CoreActivity's views under one root, stores them in the activity's fields and gives each
 * clickable view a listener that calls target.onClick with that view, so onClick tells the buttons
 * apart by the view it receives. The four icons and the fifteen level labels are the clickable
 * views; the rows, texts and containers beside them are stored without listeners. The binding
 * keeps its own reference to every clickable view so that unbind() can detach the listeners after
 * clearing the activity's fields. A missing id or a view of the wrong type stops the constructor
 * with an exception.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

/**
 * Binds CoreActivity's fields and routes its clickable views to target.onClick(View). The level
 * labels take clicks without a field of their own and are reached through the arrays built at the
 * end, in the order of their ids, so index 0 is level 1 (or wide for the width row).
 */
public class CoreActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(), which treats a null value as a sign that it
   * already ran.
   */
  private CoreActivity target;

  /**
   * The clickable views are kept here only so unbind() can remove their listeners later.
   */
  private View viewIvMassageStrength;

  private View viewIvMassageWidth;

  private View viewIvPushStretch3d;

  private View viewIvMassageWheelHeating;

  /**
   * These fifteen fields hold the labels of the three level rows; each is set once in the
   * constructor and nulled in unbind().
   */
  private View viewTvMassageStrength1;

  private View viewTvMassageStrength2;

  private View viewTvMassageStrength3;

  private View viewTvMassageStrength4;

  private View viewTvMassageStrength5;

  private View viewTvMassageStrength6;

  /**
   * The width row has three labels rather than six.
   */
  private View viewTvMassageWidthWide;

  private View viewTvMassageWidthMedium;

  private View viewTvMassageWidthNarrow;

  private View viewTvPushStretch3d6;

  private View viewTvPushStretch3d1;

  private View viewTvPushStretch3d2;

  private View viewTvPushStretch3d3;

  private View viewTvPushStretch3d4;

  private View viewTvPushStretch3d5;

  public CoreActivity_ViewBinding(CoreActivity target) {
    // Uses the window's decor view as the root, so the activity's content view has to be set
    // before this runs, or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each listener below captures this parameter, not the field, and calls
   * it directly.
   */
  public CoreActivity_ViewBinding(final CoreActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView then checks that the view is an
    // ImageView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.iv_massage_strength, "field 'massageStrengthIv' and method 'onClick'");
    target.massageStrengthIv = Utils.castView(view, R.id.iv_massage_strength, "field 'massageStrengthIv'", ImageView.class);
    viewIvMassageStrength = view;
    // The debouncing listener lets a click through only when no other debounced click was just
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The row and its text are bound for the activity's use without listeners; only the icon above
    // takes clicks.
    target.massageStrengthLL = Utils.findRequiredViewAsType(source, R.id.ll_massage_strength, "field 'massageStrengthLL'", LinearLayout.class);
    target.massageStrengthTv = Utils.findRequiredViewAsType(source, R.id.tv_massage_strength, "field 'massageStrengthTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_massage_width, "field 'massageWidthIv' and method 'onClick'");
    target.massageWidthIv = Utils.castView(view, R.id.iv_massage_width, "field 'massageWidthIv'", ImageView.class);
    viewIvMassageWidth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.massageWidthLL = Utils.findRequiredViewAsType(source, R.id.ll_massage_width, "field 'massageWidthLL'", LinearLayout.class);
    // The width row also has a container of its own, as do the 3D row and the wheel-heating row
    // below.
    target.massageWidthCl = Utils.findRequiredViewAsType(source, R.id.cl_massage_width, "field 'massageWidthCl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_push_stretch_3d, "field 'pushStretch3dIv' and method 'onClick'");
    target.pushStretch3dIv = Utils.castView(view, R.id.iv_push_stretch_3d, "field 'pushStretch3dIv'", ImageView.class);
    viewIvPushStretch3d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pushStretch3dLL = Utils.findRequiredViewAsType(source, R.id.ll_push_stretch_3d, "field 'pushStretch3dLL'", LinearLayout.class);
    target.pushStretch3dTv = Utils.findRequiredViewAsType(source, R.id.tv_push_stretch_3d, "field 'pushStretch3dTv'", TextView.class);
    // The field name keeps its capital D; a rename has to match CoreActivity's declaration.
    target.pushStretch3DCl = Utils.findRequiredViewAsType(source, R.id.cl_push_stretch_3d, "field 'pushStretch3DCl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_massage_wheel_heating, "field 'massageWheelHeatingIv' and method 'onClick'");
    target.massageWheelHeatingIv = Utils.castView(view, R.id.iv_massage_wheel_heating, "field 'massageWheelHeatingIv'", ImageView.class);
    viewIvMassageWheelHeating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Wheel heating has an icon and a container but no level labels or level text.
    target.massageWheelHeatingCl = Utils.findRequiredViewAsType(source, R.id.cl_massage_wheel_heating, "field 'massageWheelHeatingCl'", ConstraintLayout.class);
    // The level labels get only a listener here; their TextView references reach the activity
    // through the arrays built at the end, from a second lookup of the same ids.
    view = Utils.findRequiredView(source, R.id.tv_massage_strength_1, "method 'onClick'");
    viewTvMassageStrength1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_massage_strength_2, "method 'onClick'");
    viewTvMassageStrength2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_massage_strength_3, "method 'onClick'");
    viewTvMassageStrength3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_massage_strength_4, "method 'onClick'");
    viewTvMassageStrength4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_massage_strength_5, "method 'onClick'");
    viewTvMassageStrength5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_massage_strength_6, "method 'onClick'");
    viewTvMassageStrength6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The width labels are registered wide, medium, narrow, the same order the massageWidthTvs
    // array uses.
    view = Utils.findRequiredView(source, R.id.tv_massage_width_wide, "method 'onClick'");
    viewTvMassageWidthWide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_massage_width_medium, "method 'onClick'");
    viewTvMassageWidthMedium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_massage_width_narrow, "method 'onClick'");
    viewTvMassageWidthNarrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Level 6 of the 3D row is registered first, but listener order has no effect on indexing: the
    // pushStretch3dTvs array below still starts at level 1.
    view = Utils.findRequiredView(source, R.id.tv_push_stretch_3d_6, "method 'onClick'");
    viewTvPushStretch3d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push_stretch_3d_1, "method 'onClick'");
    viewTvPushStretch3d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push_stretch_3d_2, "method 'onClick'");
    viewTvPushStretch3d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push_stretch_3d_3, "method 'onClick'");
    viewTvPushStretch3d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push_stretch_3d_4, "method 'onClick'");
    viewTvPushStretch3d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push_stretch_3d_5, "method 'onClick'");
    viewTvPushStretch3d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // arrayFilteringNull drops null entries, but each findRequiredViewAsType throws instead of
    // returning null, so all six labels stay and index i is level i + 1; a tap on
    // tv_massage_strength_3 reaches onClick with the view stored at index 2.
    target.massageStrengthTvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_massage_strength_1, "field 'massageStrengthTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_massage_strength_2, "field 'massageStrengthTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_massage_strength_3, "field 'massageStrengthTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_massage_strength_4, "field 'massageStrengthTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_massage_strength_5, "field 'massageStrengthTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_massage_strength_6, "field 'massageStrengthTvs'", TextView.class));
    // Three entries: index 0 is wide, 1 medium and 2 narrow.
    target.massageWidthTvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_massage_width_wide, "field 'massageWidthTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_massage_width_medium, "field 'massageWidthTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_massage_width_narrow, "field 'massageWidthTvs'", TextView.class));
    // Built in id order 1 to 6 regardless of the listener order above, so index 5 holds the level
    // 6 label.
    target.pushStretch3dTvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_push_stretch_3d_1, "field 'pushStretch3dTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_push_stretch_3d_2, "field 'pushStretch3dTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_push_stretch_3d_3, "field 'pushStretch3dTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_push_stretch_3d_4, "field 'pushStretch3dTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_push_stretch_3d_5, "field 'pushStretch3dTvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_push_stretch_3d_6, "field 'pushStretch3dTvs'", TextView.class));
  }

  /**
   * Runs once; afterwards the activity's bound fields and arrays are null and must not be read.
   */
  @Override
  public void unbind() {
    CoreActivity target = this.target;
    // A second call finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields go first so the activity stops holding the views, the three label arrays
    // included.
    target.massageStrengthIv = null;
    target.massageStrengthLL = null;
    target.massageStrengthTv = null;
    target.massageWidthIv = null;
    target.massageWidthLL = null;
    target.massageWidthCl = null;
    target.pushStretch3dIv = null;
    target.pushStretch3dLL = null;
    target.pushStretch3dTv = null;
    target.pushStretch3DCl = null;
    target.massageWheelHeatingIv = null;
    target.massageWheelHeatingCl = null;
    target.massageStrengthTvs = null;
    target.massageWidthTvs = null;
    target.pushStretch3dTvs = null;

    // The listeners still hold the captured target, so clearing this.target alone would let a late
    // click reach the activity; removing each listener ends that.
    viewIvMassageStrength.setOnClickListener(null);
    viewIvMassageStrength = null;
    viewIvMassageWidth.setOnClickListener(null);
    viewIvMassageWidth = null;
    viewIvPushStretch3d.setOnClickListener(null);
    viewIvPushStretch3d = null;
    viewIvMassageWheelHeating.setOnClickListener(null);
    viewIvMassageWheelHeating = null;
    viewTvMassageStrength1.setOnClickListener(null);
    viewTvMassageStrength1 = null;
    viewTvMassageStrength2.setOnClickListener(null);
    viewTvMassageStrength2 = null;
    viewTvMassageStrength3.setOnClickListener(null);
    viewTvMassageStrength3 = null;
    viewTvMassageStrength4.setOnClickListener(null);
    viewTvMassageStrength4 = null;
    viewTvMassageStrength5.setOnClickListener(null);
    viewTvMassageStrength5 = null;
    viewTvMassageStrength6.setOnClickListener(null);
    viewTvMassageStrength6 = null;
    viewTvMassageWidthWide.setOnClickListener(null);
    viewTvMassageWidthWide = null;
    viewTvMassageWidthMedium.setOnClickListener(null);
    viewTvMassageWidthMedium = null;
    viewTvMassageWidthNarrow.setOnClickListener(null);
    viewTvMassageWidthNarrow = null;
    // This follows the field order, level 6 before 1 to 5, and leaves every one of the fifteen
    // labels detached.
    viewTvPushStretch3d6.setOnClickListener(null);
    viewTvPushStretch3d6 = null;
    viewTvPushStretch3d1.setOnClickListener(null);
    viewTvPushStretch3d1 = null;
    viewTvPushStretch3d2.setOnClickListener(null);
    viewTvPushStretch3d2 = null;
    viewTvPushStretch3d3.setOnClickListener(null);
    viewTvPushStretch3d3 = null;
    viewTvPushStretch3d4.setOnClickListener(null);
    viewTvPushStretch3d4 = null;
    viewTvPushStretch3d5.setOnClickListener(null);
    viewTvPushStretch3d5 = null;
  }
}
