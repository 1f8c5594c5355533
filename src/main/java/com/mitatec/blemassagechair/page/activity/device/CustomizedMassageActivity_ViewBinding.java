/*
 * Looks up the views of a CustomizedMassageActivity screen by resource id, stores 49 of them in
 * the activity's fields, and connects 14 views to the activity's single onClick and 2 to its
 * onTouch. Either constructor runs every lookup and listener hookup at once, so the layout must
 * already be inflated when it is called. The object keeps its own references to each view that has
 * a listener, so unbind can later detach those listeners and clear the activity's fields. unbind
 * works once; a second call throws.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

/**
 * Implements the ButterKnife Unbinder contract: the constructor performs the binding and unbind
 * reverses it. The activity holds this object and calls unbind when its views should no longer be
 * referenced.
 */
public class CustomizedMassageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a repeated unbind call is detected.
   */
  private CustomizedMassageActivity target;

  /**
   * Each view that gets a listener is remembered here, whether or not the activity also has a
   * field for it, so unbind can remove the listener without going through the activity.
   */
  private View kneadLLView;
  private View slapLLView;
  private View hammeringLLView;
  private View knockLLView;
  private View acupressureLLView;
  private View massageLLView;
  private View forwardLLView;
  private View reverseLLView;
  private View buttocksLLView;
  private View locationLLView;
  private View wholeCourseLLView;
  /**
   * These three text views and the two arrow image views below exist only to receive events, so
   * this object is the only place that keeps them.
   */
  private View techniqueTv;
  private View siteTv;
  private View movementPositionTv;
  private View movementPositionUpIv;
  private View movementPositionDownIv;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * activity's whole window; setContentView must have run before this call.
   */
  public CustomizedMassageActivity_ViewBinding(CustomizedMassageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in one fixed pass. A missing id or a view of the wrong class throws partway through, so
   * fields bound earlier stay set and later ones do not.
   */
  public CustomizedMassageActivity_ViewBinding(CustomizedMassageActivity target, View source) {
    this.target = target;

    // Reused temporary holding the view currently being wired; each click-bound view is copied
    // into its own field before the variable is overwritten.
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.techniqueIv = Utils.findRequiredViewAsType(source, R.id.iv_technique, "field 'techniqueIv'", ImageView.class);
    target.techniqueLL = Utils.findRequiredViewAsType(source, R.id.ll_technique, "field 'techniqueLL'", LinearLayout.class);
    // Click-bound views take two steps: a plain lookup, then castView to check the type. The
    // description string names both the field and the method and appears in the exception text
    // when the lookup fails.
    view = Utils.findRequiredView(source, R.id.ll_knead, "field 'kneadLL' and method 'onClick'");
    target.kneadLL = Utils.castView(view, R.id.ll_knead, "field 'kneadLL'", LinearLayout.class);
    kneadLLView = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick. The anonymous
    // class captures the constructor's target parameter, so the view keeps the activity reachable
    // until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fourteen click listeners call the same onClick, so the activity must tell the source
        // apart by the view it receives, typically by its id.
        target.onClick(p0);
      }
    });
    target.kneadIv = Utils.findRequiredViewAsType(source, R.id.iv_knead, "field 'kneadIv'", ImageView.class);
    target.kneadTv = Utils.findRequiredViewAsType(source, R.id.tv_knead, "field 'kneadTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_slap, "field 'slapLL' and method 'onClick'");
    target.slapLL = Utils.castView(view, R.id.ll_slap, "field 'slapLL'", LinearLayout.class);
    slapLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.slapIv = Utils.findRequiredViewAsType(source, R.id.iv_slap, "field 'slapIv'", ImageView.class);
    target.slapTv = Utils.findRequiredViewAsType(source, R.id.tv_slap, "field 'slapTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hammering, "field 'hammeringLL' and method 'onClick'");
    target.hammeringLL = Utils.castView(view, R.id.ll_hammering, "field 'hammeringLL'", LinearLayout.class);
    hammeringLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hammeringIv = Utils.findRequiredViewAsType(source, R.id.iv_hammering, "field 'hammeringIv'", ImageView.class);
    target.hammeringTv = Utils.findRequiredViewAsType(source, R.id.tv_hammering, "field 'hammeringTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_knock, "field 'knockLL' and method 'onClick'");
    target.knockLL = Utils.castView(view, R.id.ll_knock, "field 'knockLL'", LinearLayout.class);
    knockLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.knockIv = Utils.findRequiredViewAsType(source, R.id.iv_knock, "field 'knockIv'", ImageView.class);
    target.knockTv = Utils.findRequiredViewAsType(source, R.id.tv_knock, "field 'knockTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_acupressure, "field 'acupressureLL' and method 'onClick'");
    target.acupressureLL = Utils.castView(view, R.id.ll_acupressure, "field 'acupressureLL'", LinearLayout.class);
    acupressureLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.acupressureIv = Utils.findRequiredViewAsType(source, R.id.iv_acupressure, "field 'acupressureIv'", ImageView.class);
    target.acupressureTv = Utils.findRequiredViewAsType(source, R.id.tv_acupressure, "field 'acupressureTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_massage, "field 'massageLL' and method 'onClick'");
    target.massageLL = Utils.castView(view, R.id.ll_massage, "field 'massageLL'", LinearLayout.class);
    massageLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.massageIv = Utils.findRequiredViewAsType(source, R.id.iv_massage, "field 'massageIv'", ImageView.class);
    target.massageTv = Utils.findRequiredViewAsType(source, R.id.tv_massage, "field 'massageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_forward, "field 'forwardLL' and method 'onClick'");
    target.forwardLL = Utils.castView(view, R.id.ll_forward, "field 'forwardLL'", LinearLayout.class);
    forwardLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.forwardIv = Utils.findRequiredViewAsType(source, R.id.iv_forward, "field 'forwardIv'", ImageView.class);
    target.forwardTv = Utils.findRequiredViewAsType(source, R.id.tv_forward, "field 'forwardTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reverse, "field 'reverseLL' and method 'onClick'");
    target.reverseLL = Utils.castView(view, R.id.ll_reverse, "field 'reverseLL'", LinearLayout.class);
    reverseLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reverseIv = Utils.findRequiredViewAsType(source, R.id.iv_reverse, "field 'reverseIv'", ImageView.class);
    target.reverseTv = Utils.findRequiredViewAsType(source, R.id.tv_reverse, "field 'reverseTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_buttocks, "field 'buttocksLL' and method 'onClick'");
    target.buttocksLL = Utils.castView(view, R.id.ll_buttocks, "field 'buttocksLL'", LinearLayout.class);
    buttocksLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.buttocksIv = Utils.findRequiredViewAsType(source, R.id.iv_buttocks, "field 'buttocksIv'", ImageView.class);
    target.buttocksTv = Utils.findRequiredViewAsType(source, R.id.tv_buttocks, "field 'buttocksTv'", TextView.class);
    // The technique row containers, including the extra fourth row, are bound without listeners,
    // so the activity can show, hide or rearrange them.
    target.techniqueLine1LL = Utils.findRequiredViewAsType(source, R.id.ll_technique_line_1, "field 'techniqueLine1LL'", LinearLayout.class);
    target.techniqueLine2LL = Utils.findRequiredViewAsType(source, R.id.ll_technique_line_2, "field 'techniqueLine2LL'", LinearLayout.class);
    target.techniqueLine3LL = Utils.findRequiredViewAsType(source, R.id.ll_technique_line_3, "field 'techniqueLine3LL'", LinearLayout.class);
    target.techniqueLine4LL = Utils.findRequiredViewAsType(source, R.id.ll_technique_line_4, "field 'techniqueLine4LL'", LinearLayout.class);
    target.techniqueLine42LL = Utils.findRequiredViewAsType(source, R.id.ll_technique_line_4_2, "field 'techniqueLine42LL'", LinearLayout.class);
    target.siteIv = Utils.findRequiredViewAsType(source, R.id.iv_site, "field 'siteIv'", ImageView.class);
    target.siteLL = Utils.findRequiredViewAsType(source, R.id.ll_site, "field 'siteLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'locationLL' and method 'onClick'");
    target.locationLL = Utils.castView(view, R.id.ll_location, "field 'locationLL'", LinearLayout.class);
    locationLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.locationIv = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'locationIv'", ImageView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_whole_course, "field 'wholeCourseLL' and method 'onClick'");
    target.wholeCourseLL = Utils.castView(view, R.id.ll_whole_course, "field 'wholeCourseLL'", LinearLayout.class);
    wholeCourseLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wholeCourseIv = Utils.findRequiredViewAsType(source, R.id.iv_whole_course, "field 'wholeCourseIv'", ImageView.class);
    target.wholeCourseTv = Utils.findRequiredViewAsType(source, R.id.tv_whole_course, "field 'wholeCourseTv'", TextView.class);
    // The container below and the site list are bound for the activity's use only; no listener is
    // attached here, and item clicks in the RecyclerView would need their own wiring elsewhere.
    target.siteFixPartLL = Utils.findRequiredViewAsType(source, R.id.ll_site_fix_part, "field 'siteFixPartLL'", LinearLayout.class);
    target.siteRv = Utils.findRequiredViewAsType(source, R.id.rv_site, "field 'siteRv'", RecyclerView.class);
    target.movementPositionCl = Utils.findRequiredViewAsType(source, R.id.cl_movement_position, "field 'movementPositionCl'", ConstraintLayout.class);
    target.movementPositionIv = Utils.findRequiredViewAsType(source, R.id.iv_movement_position, "field 'movementPositionIv'", ImageView.class);
    target.movementPositionLL = Utils.findRequiredViewAsType(source, R.id.ll_movement_position, "field 'movementPositionLL'", LinearLayout.class);
    target.siteCheckHintTv = Utils.findRequiredViewAsType(source, R.id.tv_site_check_hint, "field 'siteCheckHintTv'", TextView.class);
    // The description mentions only the method because the activity declares no field for this
    // view; if the id is missing, the exception text still names onClick.
    view = Utils.findRequiredView(source, R.id.tv_technique, "method 'onClick'");
    techniqueTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_site, "method 'onClick'");
    siteTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_movement_position, "method 'onClick'");
    movementPositionTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The up and down arrows use touch listeners instead of click listeners, so the activity
    // receives each MotionEvent, such as press, move and release, and not just a completed tap.
    view = Utils.findRequiredView(source, R.id.iv_movement_position_up, "method 'onTouch'");
    movementPositionUpIv = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        target.onTouch(p0, p1);
      // Always returns true regardless of what onTouch does. The event is therefore consumed, the
      // view's own click and long-press handling never runs, and the rest of the gesture keeps
      // arriving at this listener.
      return true; }
    });
    view = Utils.findRequiredView(source, R.id.iv_movement_position_down, "method 'onTouch'");
    movementPositionDownIv = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        target.onTouch(p0, p1);
      return true; }
    });
  }

  @Override
  public void unbind() {
    CustomizedMassageActivity target = this.target;
    // A second call throws IllegalStateException, which makes the unbind-once rule explicit.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field work, so an exception thrown further down still leaves this binding
    // marked as released.
    this.target = null;

    // Only the activity's fields are cleared here; the views themselves are unchanged and still
    // show their last state if the layout stays on screen.
    target.scrollView = null;
    target.techniqueIv = null;
    target.techniqueLL = null;
    target.kneadLL = null;
    target.kneadIv = null;
    target.kneadTv = null;
    target.slapLL = null;
    target.slapIv = null;
    target.slapTv = null;
    target.hammeringLL = null;
    target.hammeringIv = null;
    target.hammeringTv = null;
    target.knockLL = null;
    target.knockIv = null;
    target.knockTv = null;
    target.acupressureLL = null;
    target.acupressureIv = null;
    target.acupressureTv = null;
    target.massageLL = null;
    target.massageIv = null;
    target.massageTv = null;
    target.forwardLL = null;
    target.forwardIv = null;
    target.forwardTv = null;
    target.reverseLL = null;
    target.reverseIv = null;
    target.reverseTv = null;
    target.buttocksLL = null;
    target.buttocksIv = null;
    target.buttocksTv = null;
    target.techniqueLine1LL = null;
    target.techniqueLine2LL = null;
    target.techniqueLine3LL = null;
    target.techniqueLine4LL = null;
    target.techniqueLine42LL = null;
    target.siteIv = null;
    target.siteLL = null;
    target.locationLL = null;
    target.locationIv = null;
    target.locationTv = null;
    target.wholeCourseLL = null;
    target.wholeCourseIv = null;
    target.wholeCourseTv = null;
    target.siteFixPartLL = null;
    target.siteRv = null;
    target.movementPositionCl = null;
    target.movementPositionIv = null;
    target.movementPositionLL = null;
    target.siteCheckHintTv = null;

    // Removing the listener drops the view's reference to the captured activity. The private field
    // is nulled afterwards so this object no longer holds the view.
    kneadLLView.setOnClickListener(null);
    kneadLLView = null;
    slapLLView.setOnClickListener(null);
    slapLLView = null;
    hammeringLLView.setOnClickListener(null);
    hammeringLLView = null;
    knockLLView.setOnClickListener(null);
    knockLLView = null;
    acupressureLLView.setOnClickListener(null);
    acupressureLLView = null;
    massageLLView.setOnClickListener(null);
    massageLLView = null;
    forwardLLView.setOnClickListener(null);
    forwardLLView = null;
    reverseLLView.setOnClickListener(null);
    reverseLLView = null;
    buttocksLLView.setOnClickListener(null);
    buttocksLLView = null;
    locationLLView.setOnClickListener(null);
    locationLLView = null;
    wholeCourseLLView.setOnClickListener(null);
    wholeCourseLLView = null;
    techniqueTv.setOnClickListener(null);
    techniqueTv = null;
    siteTv.setOnClickListener(null);
    siteTv = null;
    movementPositionTv.setOnClickListener(null);
    movementPositionTv = null;
    // The two arrows were given touch listeners, so they are cleared with setOnTouchListener;
    // calling setOnClickListener on them would leave the captured activity attached.
    movementPositionUpIv.setOnTouchListener(null);
    movementPositionUpIv = null;
    movementPositionDownIv.setOnTouchListener(null);
    movementPositionDownIv = null;
  }
}
