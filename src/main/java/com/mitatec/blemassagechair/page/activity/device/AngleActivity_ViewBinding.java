/*
 * Connects AngleActivity's views and handlers to its inflated layout with ButterKnife. The
 * constructor looks up each view by id in source and stores the typed views in the activity's
 * fields. It forwards touch events on the six hold buttons to onTouch and clicks on the five text
 * buttons to onClick, and keeps its own references to those views. unbind reverses this by nulling
 * the activity's fields and detaching every listener, and it may run only once.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

public class AngleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private AngleActivity target;

  /**
   * These references are kept only so that unbind can remove the listeners attached to these
   * views.
   */
  private View legStretchingUpView;
  private View legStretchingDownView;
  private View backLiftUpView;
  private View backLiftDownView;
  private View legLiftUpView;
  private View legLiftDownView;
  private View legLengthDetectionView;
  private View zeroGravity3View;
  private View angleInitialView;
  private View zeroGravity1View;
  private View zeroGravity2View;

  public AngleActivity_ViewBinding(AngleActivity target) {
    // With only the activity given, lookups run against the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AngleActivity_ViewBinding(final AngleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the layout lacks this
    // id, so a missing view is caught at bind time rather than surfacing later as a null.
    view = Utils.findRequiredView(source, R.id.iv_leg_stretching_up, "field 'legStretchingUpIv' and method 'onTouch'");
    target.legStretchingUpIv = Utils.castView(view, R.id.iv_leg_stretching_up, "field 'legStretchingUpIv'", ImageView.class);
    legStretchingUpView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        target.onTouch(touchedView, event);
        // Returning true consumes the event, so after DOWN the view keeps receiving MOVE, UP and
        // CANCEL for the gesture, and its own click handling does not run.
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_leg_stretching_down, "field 'legStretchingDownIv' and method 'onTouch'");
    target.legStretchingDownIv = Utils.castView(view, R.id.iv_leg_stretching_down, "field 'legStretchingDownIv'", ImageView.class);
    legStretchingDownView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        target.onTouch(touchedView, event);
        return true;
      }
    });
    // Label views are bound without listeners.
    target.legStretchingTv = Utils.findRequiredViewAsType(source, R.id.tv_leg_stretching, "field 'legStretchingTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_lift_up, "field 'backLiftUpIv' and method 'onTouch'");
    target.backLiftUpIv = Utils.castView(view, R.id.iv_back_lift_up, "field 'backLiftUpIv'", ImageView.class);
    backLiftUpView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        target.onTouch(touchedView, event);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_lift_down, "field 'backLiftDownIv' and method 'onTouch'");
    target.backLiftDownIv = Utils.castView(view, R.id.iv_back_lift_down, "field 'backLiftDownIv'", ImageView.class);
    backLiftDownView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        target.onTouch(touchedView, event);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_leg_lift_up, "field 'legLiftUpIv' and method 'onTouch'");
    target.legLiftUpIv = Utils.castView(view, R.id.iv_leg_lift_up, "field 'legLiftUpIv'", ImageView.class);
    legLiftUpView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        target.onTouch(touchedView, event);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_leg_lift_down, "field 'legLiftDownIv' and method 'onTouch'");
    target.legLiftDownIv = Utils.castView(view, R.id.iv_leg_lift_down, "field 'legLiftDownIv'", ImageView.class);
    legLiftDownView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        target.onTouch(touchedView, event);
        return true;
      }
    });
    target.legLiftTv = Utils.findRequiredViewAsType(source, R.id.tv_leg_lift, "field 'legLiftTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_leg_length_detection, "field 'legLengthDetectionTv' and method 'onClick'");
    target.legLengthDetectionTv = Utils.castView(view, R.id.tv_leg_length_detection, "field 'legLengthDetectionTv'", TextView.class);
    legLengthDetectionView = view;
    // The debouncing listener ignores a click that arrives before the previous one has finished
    // being handled, which limits double sends from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // tv_zero_gravity_3 is bound twice: here as a field with a click listener, and below as
    // element 3 of zeroGravityTvs.
    view = Utils.findRequiredView(source, R.id.tv_zero_gravity_3, "field 'zeroGravity3' and method 'onClick'");
    target.zeroGravity3 = Utils.castView(view, R.id.tv_zero_gravity_3, "field 'zeroGravity3'", TextView.class);
    zeroGravity3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These three views are bound only for clicks; their typed references reach the activity
    // through the array below.
    view = Utils.findRequiredView(source, R.id.tv_angle_initial_1, "method 'onClick'");
    angleInitialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zero_gravity_1, "method 'onClick'");
    zeroGravity1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zero_gravity_2, "method 'onClick'");
    zeroGravity2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The argument order sets the array order that AngleActivity's index constants rely on.
    // arrayFilteringNull drops nulls, but every lookup here is required, so all four elements are
    // present.
    target.zeroGravityTvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_angle_initial_1, "field 'zeroGravityTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zero_gravity_1, "field 'zeroGravityTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zero_gravity_2, "field 'zeroGravityTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zero_gravity_3, "field 'zeroGravityTvs'", TextView.class));
  }

  @Override
  public void unbind() {
    AngleActivity target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.legStretchingUpIv = null;
    target.legStretchingDownIv = null;
    target.legStretchingTv = null;
    target.backLiftUpIv = null;
    target.backLiftDownIv = null;
    target.legLiftUpIv = null;
    target.legLiftDownIv = null;
    target.legLiftTv = null;
    target.legLengthDetectionTv = null;
    target.zeroGravity3 = null;
    target.zeroGravityTvs = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes that capture target.
    legStretchingUpView.setOnTouchListener(null);
    legStretchingUpView = null;
    legStretchingDownView.setOnTouchListener(null);
    legStretchingDownView = null;
    backLiftUpView.setOnTouchListener(null);
    backLiftUpView = null;
    backLiftDownView.setOnTouchListener(null);
    backLiftDownView = null;
    legLiftUpView.setOnTouchListener(null);
    legLiftUpView = null;
    legLiftDownView.setOnTouchListener(null);
    legLiftDownView = null;
    legLengthDetectionView.setOnClickListener(null);
    legLengthDetectionView = null;
    zeroGravity3View.setOnClickListener(null);
    zeroGravity3View = null;
    angleInitialView.setOnClickListener(null);
    angleInitialView = null;
    zeroGravity1View.setOnClickListener(null);
    zeroGravity1View = null;
    zeroGravity2View.setOnClickListener(null);
    zeroGravity2View = null;
  }
}
