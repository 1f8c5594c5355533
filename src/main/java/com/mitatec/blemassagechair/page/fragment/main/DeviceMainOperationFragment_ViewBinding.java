/*
 * Finds each control of the device operation page in the fragment's inflated view, stores it in
 * the fragment's fields and attaches listeners: taps on eleven views go to the fragment's onClick,
 * and touches on the two core arrows go to its onTouch. Every view that gets a listener is also
 * kept in a private field of this class, so unbind can detach it even where the fragment has no
 * field for it. unbind clears the fragment's fields and all thirteen listeners, and can run only
 * once per binding.
 */
package com.mitatec.blemassagechair.page.fragment.main;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

/**
 * Binds DeviceMainOperationFragment's fields against its inflated view, routes the clickable views
 * to target.onClick(View) and the core up and down arrows to target.onTouch(View, MotionEvent).
 */
public class DeviceMainOperationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind then throws instead of clearing twice.
   */
  private DeviceMainOperationFragment target;

  /**
   * Kept so unbind can remove the click listener; the same view also sits in target.powerIv, which
   * unbind clears before it gets here.
   */
  private View viewIvPowerToggle;

  private View viewIvCollect;

  private View viewIvProgramToggle;

  private View viewLlCore;

  private View viewIvCoreUp;

  private View viewIvCoreDown;

  private View viewLlAngleInitial;

  private View viewLlAngle;

  private View viewLlAdjust;

  private View viewLlAutoMassage;

  private View viewLlCustomizedMassage;

  private View viewIvBack;

  private View viewIvSet;

  /**
   * The caller passes the root to search, which for a fragment is its inflated view; every
   * required lookup throws if its id is absent, so the layout must contain all of these ids.
   */
  public DeviceMainOperationFragment_ViewBinding(final DeviceMainOperationFragment target, View source) {
    this.target = target;

    View view;
    // The name, pager and instruction fields and each row's icon and label only get a reference;
    // no listener is attached to them.
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'deviceNameTv'", TextView.class);
    // The view is found once and then cast, so the same object serves as the field and as the
    // listener host; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.iv_power_toggle, "field 'powerIv' and method 'onClick'");
    target.powerIv = Utils.castView(view, R.id.iv_power_toggle, "field 'powerIv'", ImageView.class);
    viewIvPowerToggle = view;
    // Click listeners are butterknife's debouncing kind: after one click, further clicks are
    // dropped until the main thread runs the message that re-enables them, so a quick double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share one onClick, which has to tell them apart by the view it
        // receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'collectIv' and method 'onClick'");
    target.collectIv = Utils.castView(view, R.id.iv_collect, "field 'collectIv'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.instructionsLL = Utils.findRequiredViewAsType(source, R.id.ll_instructions, "field 'instructionsLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_program_toggle, "field 'programToggleIv' and method 'onClick'");
    target.programToggleIv = Utils.castView(view, R.id.iv_program_toggle, "field 'programToggleIv'", ImageView.class);
    viewIvProgramToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The whole row layout takes the click, not its icon or text, so onClick receives the row
    // view, whose id is R.id.ll_core.
    view = Utils.findRequiredView(source, R.id.ll_core, "field 'coreLL' and method 'onClick'");
    target.coreLL = Utils.castView(view, R.id.ll_core, "field 'coreLL'", LinearLayout.class);
    viewLlCore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The row's icon and label are bound as plain fields so the fragment can change them; they get
    // no listener here.
    target.coreIv = Utils.findRequiredViewAsType(source, R.id.iv_core, "field 'coreIv'", ImageView.class);
    target.coreTv = Utils.findRequiredViewAsType(source, R.id.tv_core, "field 'coreTv'", TextView.class);
    // The core arrows use a touch listener instead of a click listener so onTouch sees every press
    // and release rather than only a completed tap; touches are not debounced.
    view = Utils.findRequiredView(source, R.id.iv_core_up, "field 'coreUpIv' and method 'onTouch'");
    target.coreUpIv = Utils.castView(view, R.id.iv_core_up, "field 'coreUpIv'", ImageView.class);
    viewIvCoreUp = view;
    // The method returns nothing, so every touch is consumed and the view also gets the
    // ACTION_UP that sends the release code.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        target.onTouch(p0, p1);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_core_down, "field 'coreDownIv' and method 'onTouch'");
    target.coreDownIv = Utils.castView(view, R.id.iv_core_down, "field 'coreDownIv'", ImageView.class);
    viewIvCoreDown = view;
    // Same wiring as the up arrow: every MotionEvent on the down arrow reaches onTouch and is
    // consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        target.onTouch(p0, p1);
        return true;
      }
    });
    // The initial-angle, angle, adjust, automatic and customized massage rows repeat the core
    // row's pattern: the row layout takes the click, and its icon and label follow as plain
    // fields.
    view = Utils.findRequiredView(source, R.id.ll_angle_initial, "field 'angleInitialLL' and method 'onClick'");
    target.angleInitialLL = Utils.castView(view, R.id.ll_angle_initial, "field 'angleInitialLL'", LinearLayout.class);
    viewLlAngleInitial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.angleInitialIv = Utils.findRequiredViewAsType(source, R.id.iv_angle_initial, "field 'angleInitialIv'", ImageView.class);
    target.angleInitialTv = Utils.findRequiredViewAsType(source, R.id.tv_angle_initial, "field 'angleInitialTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_angle, "field 'angleLL' and method 'onClick'");
    target.angleLL = Utils.castView(view, R.id.ll_angle, "field 'angleLL'", LinearLayout.class);
    viewLlAngle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.angleIv = Utils.findRequiredViewAsType(source, R.id.iv_angle, "field 'angleIv'", ImageView.class);
    target.angleTv = Utils.findRequiredViewAsType(source, R.id.tv_angle, "field 'angleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_adjust, "field 'adjustLL' and method 'onClick'");
    target.adjustLL = Utils.castView(view, R.id.ll_adjust, "field 'adjustLL'", LinearLayout.class);
    viewLlAdjust = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.adjustIv = Utils.findRequiredViewAsType(source, R.id.iv_adjust, "field 'adjustIv'", ImageView.class);
    target.adjustTv = Utils.findRequiredViewAsType(source, R.id.tv_adjust, "field 'adjustTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_auto_massage, "field 'autoMassageLL' and method 'onClick'");
    target.autoMassageLL = Utils.castView(view, R.id.ll_auto_massage, "field 'autoMassageLL'", LinearLayout.class);
    viewLlAutoMassage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autoMassageIv = Utils.findRequiredViewAsType(source, R.id.iv_auto_massage, "field 'autoMassageIv'", ImageView.class);
    target.autoMassageTv = Utils.findRequiredViewAsType(source, R.id.tv_auto_massage, "field 'autoMassageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_customized_massage, "field 'customizedMassageLL' and method 'onClick'");
    target.customizedMassageLL = Utils.castView(view, R.id.ll_customized_massage, "field 'customizedMassageLL'", LinearLayout.class);
    viewLlCustomizedMassage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customizedMassageIv = Utils.findRequiredViewAsType(source, R.id.iv_customized_massage, "field 'customizedMassageIv'", ImageView.class);
    target.customizedMassageTv = Utils.findRequiredViewAsType(source, R.id.tv_customized_massage, "field 'customizedMassageTv'", TextView.class);
    // Back and settings have no field in the fragment, so the reference kept in this class is the
    // only one unbind can use to detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onClick'");
    viewIvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceMainOperationFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment with no references to views of a destroyed layout.
    target.deviceNameTv = null;
    target.powerIv = null;
    target.collectIv = null;
    target.viewPager = null;
    target.instructionsLL = null;
    target.programToggleIv = null;
    target.coreLL = null;
    target.coreIv = null;
    target.coreTv = null;
    target.coreUpIv = null;
    target.coreDownIv = null;
    target.angleInitialLL = null;
    target.angleInitialIv = null;
    target.angleInitialTv = null;
    target.angleLL = null;
    target.angleIv = null;
    target.angleTv = null;
    target.adjustLL = null;
    target.adjustIv = null;
    target.adjustTv = null;
    target.autoMassageLL = null;
    target.autoMassageIv = null;
    target.autoMassageTv = null;
    target.customizedMassageLL = null;
    target.customizedMassageIv = null;
    target.customizedMassageTv = null;

    // Each view loses the listener it was given, so a view that outlives the binding can no longer
    // call into the fragment.
    viewIvPowerToggle.setOnClickListener(null);
    viewIvPowerToggle = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvProgramToggle.setOnClickListener(null);
    viewIvProgramToggle = null;
    viewLlCore.setOnClickListener(null);
    viewLlCore = null;
    // These two views had touch listeners, so it is the touch listener that is removed.
    viewIvCoreUp.setOnTouchListener(null);
    viewIvCoreUp = null;
    viewIvCoreDown.setOnTouchListener(null);
    viewIvCoreDown = null;
    viewLlAngleInitial.setOnClickListener(null);
    viewLlAngleInitial = null;
    viewLlAngle.setOnClickListener(null);
    viewLlAngle = null;
    viewLlAdjust.setOnClickListener(null);
    viewLlAdjust = null;
    viewLlAutoMassage.setOnClickListener(null);
    viewLlAutoMassage = null;
    viewLlCustomizedMassage.setOnClickListener(null);
    viewLlCustomizedMassage = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSet.setOnClickListener(null);
    viewIvSet = null;
  }
}
