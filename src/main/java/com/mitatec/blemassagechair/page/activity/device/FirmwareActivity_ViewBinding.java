/*
 * Binds the firmware update screen's views into the fields of a FirmwareActivity and routes clicks
 * on the update text view to the activity's onClick. Both constructors look up every view at once
 * with ButterKnife's required lookups, which throw if an id is missing from the layout or the view
 * has the wrong type. The update view is kept in its own field so that unbind can detach its
 * listener later. unbind clears every field it set and must run at most once per binding.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.czp.library.ArcProgress;
import com.mitatec.blemassagechair.R;

public class FirmwareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and doubles as the marker that tells unbind whether
   * the bindings were already cleared.
   */
  private FirmwareActivity target;

  /**
   * Holds the view found for R.id.tv_update, the only view given a listener here, so unbind can
   * remove that listener.
   */
  private View view7f0800fe;

  public FirmwareActivity_ViewBinding(FirmwareActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FirmwareActivity_ViewBinding(final FirmwareActivity target, View source) {
    this.target = target;

    View view;
    target.updateStatusIv = Utils.findRequiredViewAsType(source, R.id.iv_update_status, "field 'updateStatusIv'", ImageView.class);
    target.deviceModelTv = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'deviceModelTv'", TextView.class);
    target.currentVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'currentVersionTv'", TextView.class);
    target.newestVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_newest_version, "field 'newestVersionTv'", TextView.class);
    target.newestVersionHintTv = Utils.findRequiredViewAsType(source, R.id.tv_newest_version_hint, "field 'newestVersionHintTv'", TextView.class);
    // Found as a plain View first, then cast, because the same view both fills updateTv and
    // receives the click listener; the description string names both uses in any error.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'updateTv' and method 'onClick'");
    target.updateTv = Utils.castView(view, R.id.tv_update, "field 'updateTv'", TextView.class);
    view7f0800fe = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, then forwards the view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.arcProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'arcProgress'", ArcProgress.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'progressTv'", TextView.class);
    target.progressHintTv = Utils.findRequiredViewAsType(source, R.id.tv_progress_hint, "field 'progressHintTv'", TextView.class);
    target.updateResultTv = Utils.findRequiredViewAsType(source, R.id.tv_update_result, "field 'updateResultTv'", TextView.class);
    target.updateSuccessHintTv = Utils.findRequiredViewAsType(source, R.id.tv_update_success_hint, "field 'updateSuccessHintTv'", TextView.class);
    target.updateSuccessVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_update_success_version, "field 'updateSuccessVersionTv'", TextView.class);
    target.updateFailResultTv = Utils.findRequiredViewAsType(source, R.id.tv_update_fail_result, "field 'updateFailResultTv'", TextView.class);
    target.descContent = Utils.findRequiredViewAsType(source, R.id.tv_desc_content, "field 'descContent'", TextView.class);
    target.descTitle = Utils.findRequiredViewAsType(source, R.id.tv_desc_title, "field 'descTitle'", TextView.class);
    target.autoContinue = Utils.findRequiredViewAsType(source, R.id.cb_auto_continue, "field 'autoContinue'", AppCompatCheckBox.class);
    target.hasSkipUpgrade = Utils.findRequiredViewAsType(source, R.id.cb_has_skip_upgrade, "field 'hasSkipUpgrade'", AppCompatCheckBox.class);
    target.loopCountTv = Utils.findRequiredViewAsType(source, R.id.tv_loop_count, "field 'loopCountTv'", TextView.class);
    target.useTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'useTimeTv'", TextView.class);
    target.uploadHintTv = Utils.findRequiredViewAsType(source, R.id.tv_upload_hint, "field 'uploadHintTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FirmwareActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference to the activity as well.
    this.target = null;

    target.updateStatusIv = null;
    target.deviceModelTv = null;
    target.currentVersionTv = null;
    target.newestVersionTv = null;
    target.newestVersionHintTv = null;
    target.updateTv = null;
    target.arcProgress = null;
    target.progressTv = null;
    target.progressHintTv = null;
    target.updateResultTv = null;
    target.updateSuccessHintTv = null;
    target.updateSuccessVersionTv = null;
    target.updateFailResultTv = null;
    target.descContent = null;
    target.descTitle = null;
    target.autoContinue = null;
    target.hasSkipUpgrade = null;
    target.loopCountTv = null;
    target.useTimeTv = null;
    target.uploadHintTv = null;

    // The anonymous listener captures target, so it is detached before the view reference is
    // dropped; otherwise the view would keep the activity reachable.
    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
  }
}
