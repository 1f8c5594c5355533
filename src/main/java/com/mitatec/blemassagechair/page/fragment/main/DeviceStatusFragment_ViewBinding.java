/*
 * Connects the fields of DeviceStatusFragment to the views of its inflated layout and releases
 * them again. The constructor looks up each id with ButterKnife's findRequiredViewAsType, which
 * requires the view to exist with the given class and names the quoted field in its error, then
 * writes the result straight into the fragment's fields. The icon arrays are built in id order, so
 * the view with suffix _1 lands at index 0. The fragment's level loops rely on that order. unbind
 * drops every reference and may run only once per binding.
 */
package com.mitatec.blemassagechair.page.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

public class DeviceStatusFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value marks the binding as already cleared.
   */
  private DeviceStatusFragment target;

  /**
   * Takes the fragment and the root view of its layout; every id below is searched for inside that
   * root.
   */
  public DeviceStatusFragment_ViewBinding(DeviceStatusFragment target, View source) {
    this.target = target;

    target.pushStretch3dTv = Utils.findRequiredViewAsType(source, R.id.tv_push_stretch_3d, "field 'pushStretch3dTv'", TextView.class);
    target.massageStrengthTv = Utils.findRequiredViewAsType(source, R.id.tv_massage_strength, "field 'massageStrengthTv'", TextView.class);
    target.pushStretch3dLL = Utils.findRequiredViewAsType(source, R.id.ll_push_stretch_3d, "field 'pushStretch3dLL'", LinearLayout.class);
    target.massageWidthTv = Utils.findRequiredViewAsType(source, R.id.tv_massage_width, "field 'massageWidthTv'", TextView.class);
    target.massageWidthLL = Utils.findRequiredViewAsType(source, R.id.ll_massage_width, "field 'massageWidthLL'", LinearLayout.class);
    // arrayFilteringNull packs the found views into an array and drops null entries. The three
    // roller-force ids give indexes 0 to 2.
    target.rollerForceIvs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_roller_force_1, "field 'rollerForceIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_roller_force_2, "field 'rollerForceIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_roller_force_3, "field 'rollerForceIvs'", ImageView.class));
    target.barometricForceIvs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_barometric_force_1, "field 'barometricForceIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_barometric_force_2, "field 'barometricForceIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_barometric_force_3, "field 'barometricForceIvs'", ImageView.class));
    target.massageWidthIvs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_massage_width_1, "field 'massageWidthIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_massage_width_2, "field 'massageWidthIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_massage_width_3, "field 'massageWidthIvs'", ImageView.class));
    // The six strength ids are listed 1 to 6, which gives the array of six that
    // onDeviceStatusReceive fills with levels 0 to 5.
    target.massageStrengthIvs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_massage_strength_1, "field 'massageStrengthIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_massage_strength_2, "field 'massageStrengthIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_massage_strength_3, "field 'massageStrengthIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_massage_strength_4, "field 'massageStrengthIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_massage_strength_5, "field 'massageStrengthIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_massage_strength_6, "field 'massageStrengthIvs'", ImageView.class));
    target.pushStretch3dIvs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_push_stretch_3d_1, "field 'pushStretch3dIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_push_stretch_3d_2, "field 'pushStretch3dIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_push_stretch_3d_3, "field 'pushStretch3dIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_push_stretch_3d_4, "field 'pushStretch3dIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_push_stretch_3d_5, "field 'pushStretch3dIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_push_stretch_3d_6, "field 'pushStretch3dIvs'", ImageView.class));
  }

  @Override
  public void unbind() {
    DeviceStatusFragment target = this.target;
    // A second call to unbind fails here with IllegalStateException instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any repeat call hits the check above.
    this.target = null;

    // After this point the fragment's view fields are null, so fragment code that touches them
    // after unbind would fail with a NullPointerException.
    target.pushStretch3dTv = null;
    target.massageStrengthTv = null;
    target.pushStretch3dLL = null;
    target.massageWidthTv = null;
    target.massageWidthLL = null;
    target.rollerForceIvs = null;
    target.barometricForceIvs = null;
    target.massageWidthIvs = null;
    target.massageStrengthIvs = null;
    target.pushStretch3dIvs = null;
  }
}
