/*
 * Binds the views and click handlers of HealthDetectionActivity in the ButterKnife manner and
 * later releases them. The constructor finds each required view by id, casts it and stores it in
 * the activity's fields. It also routes clicks on four views to the activity's onClick. unbind
 * clears those fields and listeners so the binding can no longer reach the activity's views.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

public class HealthDetectionActivity_ViewBinding implements Unbinder {
  private HealthDetectionActivity target;

  /**
   * These four views are kept only so unbind can remove the click listeners that the constructor
   * set.
   */
  private View startButtonView;

  private View viewRetryButtonView;

  private View backButtonView;

  private View titleBarView;

  /**
   * Binds against the activity's whole window, so every id must be in the layout that was set as
   * content.
   */
  public HealthDetectionActivity_ViewBinding(HealthDetectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthDetectionActivity_ViewBinding(final HealthDetectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // has another type, so layout and fields must match.
    target.instructionsTv = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'instructionsTv'", TextView.class);
    target.step1ll = Utils.findRequiredViewAsType(source, R.id.ll_step_1, "field 'step1ll'", LinearLayout.class);
    target.step2ll = Utils.findRequiredViewAsType(source, R.id.ll_step_2, "field 'step2ll'", LinearLayout.class);
    target.step3ll = Utils.findRequiredViewAsType(source, R.id.ll_step_3, "field 'step3ll'", LinearLayout.class);
    target.step4ll = Utils.findRequiredViewAsType(source, R.id.ll_step_4, "field 'step4ll'", LinearLayout.class);
    target.noteTv = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'noteTv'", TextView.class);
    // The start button is both bound to a field and wired to onClick, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.start_button, "field 'startButton' and method 'onClick'");
    target.startButton = Utils.castView(view, R.id.start_button, "field 'startButton'", Button.class);
    startButtonView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // double tap sends command 6 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_textView, "field 'textView'", TextView.class);
    target.instructionsIndexFingerTv = Utils.findRequiredViewAsType(source, R.id.tv_instructions_index_finger, "field 'instructionsIndexFingerTv'", TextView.class);
    target.timerContainer = Utils.findRequiredViewAsType(source, R.id.timer_container, "field 'timerContainer'", CardView.class);
    target.hdNoteStartTv = Utils.findRequiredViewAsType(source, R.id.tv_hd_note_start, "field 'hdNoteStartTv'", TextView.class);
    target.countdownTextTv = Utils.findRequiredViewAsType(source, R.id.tv_countdown_text, "field 'countdownTextTv'", TextView.class);
    target.moduleDataCL = Utils.findRequiredViewAsType(source, R.id.module_data, "field 'moduleDataCL'", ConstraintLayout.class);
    target.textHeartRateValueTv = Utils.findRequiredViewAsType(source, R.id.tv_text_heart_rate_value, "field 'textHeartRateValueTv'", TextView.class);
    target.textOxygenValueTv = Utils.findRequiredViewAsType(source, R.id.tv_text_oxygen_value, "field 'textOxygenValueTv'", TextView.class);
    target.textFatigueValueTv = Utils.findRequiredViewAsType(source, R.id.tv_text_fatigue_value, "field 'textFatigueValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_retry_button, "field 'viewRetryButton' and method 'onClick'");
    target.viewRetryButton = Utils.castView(view, R.id.view_retry_button, "field 'viewRetryButton'", Button.class);
    viewRetryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button and title bar have no fields; they exist only to reach onClick, where each
    // finishes the activity.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar, "method 'onClick'");
    titleBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HealthDetectionActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.instructionsTv = null;
    target.step1ll = null;
    target.step2ll = null;
    target.step3ll = null;
    target.step4ll = null;
    target.noteTv = null;
    target.startButton = null;
    target.textView = null;
    target.instructionsIndexFingerTv = null;
    target.timerContainer = null;
    target.hdNoteStartTv = null;
    target.countdownTextTv = null;
    target.moduleDataCL = null;
    target.textHeartRateValueTv = null;
    target.textOxygenValueTv = null;
    target.textFatigueValueTv = null;
    target.viewRetryButton = null;

    // Removing listeners drops their references to the activity, so the activity can be collected
    // after destruction.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    viewRetryButtonView.setOnClickListener(null);
    viewRetryButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    titleBarView.setOnClickListener(null);
    titleBarView = null;
  }
}
