/*
 * Connects a DeviceSetActivity to the views of its layout and routes their clicks back to it. The
 * constructor looks up each required view under the given root, stores it into a field of the
 * activity, and gives each clickable view a debouncing listener that calls target.onClick. Each
 * clickable view is also kept in a field of this binder so that unbind can later remove its
 * listener. unbind clears the activity's view fields and every listener, and it works once only: a
 * second call throws.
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

public class DeviceSetActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run; unbind uses it as its guard against running
   * twice.
   */
  private DeviceSetActivity target;

  /**
   * Holds the bluetooth music icon for the life of the binding. Each view field below does the
   * same for one clickable view, only so unbind can detach its listener.
   */
  private View view2131296464;

  private View view2131296465;

  private View view2131296466;

  private View view2131296468;

  private View view2131296469;

  private View view2131296432;

  private View view2131296474;

  private View view2131296477;

  private View view2131296475;

  private View view2131296476;

  private View view2131296471;

  private View view2131296473;

  private View view2131296461;

  private View view2131296462;

  private View view2131296470;

  private View view2131296531;

  private View view2131296532;

  private View view2131296533;

  private View view2131296534;

  private View view2131296535;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window. It must
   * run after the activity's content view is set, or the first required lookup fails.
   */
  public DeviceSetActivity_ViewBinding(DeviceSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is not found under source. Fields assigned before the
   * failing lookup keep their values, and no binder is returned.
   */
  public DeviceSetActivity_ViewBinding(final DeviceSetActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message if the view is missing; castView
    // then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_bluetooth_music, "field 'bluetoothMusicIv' and method 'onClick'");
    target.bluetoothMusicIv = Utils.castView(view, R.id.iv_bluetooth_music, "field 'bluetoothMusicIv'", ImageView.class);
    // Kept so unbind can reach this view after the activity field has been cleared.
    view2131296464 = view;
    // The library's debouncing listener ignores further clicks, on this or any other debounced
    // view, until the main thread has run its re-enable step. Two taps in the same frame give one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same onClick, so the activity must tell the source apart,
        // for example by v.getId().
        target.onClick(v);
      }
    });
    // Lookup and cast in one step. No listener is attached, so this binder keeps no extra
    // reference to the view.
    target.ambientLightLL = Utils.findRequiredViewAsType(source, R.id.ll_ambient_light, "field 'ambientLightLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ambient_light, "field 'ambientLightIv' and method 'onClick'");
    target.ambientLightIv = Utils.castView(view, R.id.iv_ambient_light, "field 'ambientLightIv'", ImageView.class);
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id is spelled ll_qnion_on while the field is anionOnLL; renaming either side must keep
    // this pairing, and the same holds for tv_qnion_on and anionOnTv.
    target.anionOnLL = Utils.findRequiredViewAsType(source, R.id.ll_qnion_on, "field 'anionOnLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_anion_on, "field 'anionOnIv' and method 'onClick'");
    target.anionOnIv = Utils.castView(view, R.id.iv_anion_on, "field 'anionOnIv'", ImageView.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.soundControlSwitchLL = Utils.findRequiredViewAsType(source, R.id.ll_sound_control_switch, "field 'soundControlSwitchLL'", LinearLayout.class);
    // A plain label with no click handling, bound for the activity to update.
    target.soundControlSwitchTV = Utils.findRequiredViewAsType(source, R.id.tv_sound_control_switch, "field 'soundControlSwitchTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sound_control_switch, "field 'soundControlSwitchIv' and method 'onClick'");
    // The icon, not the row or the label, receives the click for the sound control switch.
    target.soundControlSwitchIv = Utils.castView(view, R.id.iv_sound_control_switch, "field 'soundControlSwitchIv'", ImageView.class);
    view2131296468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The row is bound for the activity's own use; only the icon below forwards clicks.
    target.rhythmicalMassageLL = Utils.findRequiredViewAsType(source, R.id.ll_rhythmical_massage, "field 'rhythmicalMassageLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_rhythmical_massage, "field 'rhythmicalMassageIv' and method 'onClick'");
    target.rhythmicalMassageIv = Utils.castView(view, R.id.iv_rhythmical_massage, "field 'rhythmicalMassageIv'", ImageView.class);
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The only ConstraintLayout binding; the cast fails if the layout declares a different view
    // class for cl_volume.
    target.volumeCL = Utils.findRequiredViewAsType(source, R.id.cl_volume, "field 'volumeCL'", ConstraintLayout.class);
    // This icon's binder field is view2131296432, which unbind also detaches.
    view = Utils.findRequiredView(source, R.id.iv_voice_prompt, "field 'voicePromptIv' and method 'onClick'");
    target.voicePromptIv = Utils.castView(view, R.id.iv_voice_prompt, "field 'voicePromptIv'", ImageView.class);
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.volumeLL = Utils.findRequiredViewAsType(source, R.id.ll_volume, "field 'volumeLL'", LinearLayout.class);
    // From here on the whole LinearLayout row is the click target rather than an icon inside it.
    view = Utils.findRequiredView(source, R.id.ll_body_detect, "field 'bodyDetectLL' and method 'onClick'");
    target.bodyDetectLL = Utils.castView(view, R.id.ll_body_detect, "field 'bodyDetectLL'", LinearLayout.class);
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guidance, "field 'guidanceLL' and method 'onClick'");
    target.guidanceLL = Utils.castView(view, R.id.ll_guidance, "field 'guidanceLL'", LinearLayout.class);
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_official_mall, "field 'officialMallLL' and method 'onClick'");
    target.officialMallLL = Utils.castView(view, R.id.ll_official_mall, "field 'officialMallLL'", LinearLayout.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_warranty_documents, "field 'warrantyDocumentsLL' and method 'onClick'");
    target.warrantyDocumentsLL = Utils.castView(view, R.id.ll_warranty_documents, "field 'warrantyDocumentsLL'", LinearLayout.class);
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern: the row is stored both on the activity and in view2131296471 for unbind.
    view = Utils.findRequiredView(source, R.id.ll_channel, "field 'channelLL' and method 'onClick'");
    target.channelLL = Utils.castView(view, R.id.ll_channel, "field 'channelLL'", LinearLayout.class);
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fault_feedback, "field 'faultFeedbackLL' and method 'onClick'");
    target.faultFeedbackLL = Utils.castView(view, R.id.ll_fault_feedback, "field 'faultFeedbackLL'", LinearLayout.class);
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_firmware_version, "field 'firmwareVersionLL' and method 'onClick'");
    target.firmwareVersionLL = Utils.castView(view, R.id.ll_firmware_version, "field 'firmwareVersionLL'", LinearLayout.class);
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Three labels are bound without listeners; tv_volume is distinct from the five numbered
    // volume labels bound below.
    target.ambientLightTv = Utils.findRequiredViewAsType(source, R.id.tv_ambient_light, "field 'ambientLightTv'", TextView.class);
    target.anionOnTv = Utils.findRequiredViewAsType(source, R.id.tv_qnion_on, "field 'anionOnTv'", TextView.class);
    target.volumeTv = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'volumeTv'", TextView.class);
    // Clickable row whose binder field is view2131296462.
    view = Utils.findRequiredView(source, R.id.ll_health_detection, "field 'healthDetectionLL' and method 'onClick'");
    target.healthDetectionLL = Utils.castView(view, R.id.ll_health_detection, "field 'healthDetectionLL'", LinearLayout.class);
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last of the field-and-click bindings; the volume labels that follow have click handling but
    // no single field.
    view = Utils.findRequiredView(source, R.id.ll_health_data, "field 'healthDataLL' and method 'onClick'");
    target.healthDataLL = Utils.castView(view, R.id.ll_health_data, "field 'healthDataLL'", LinearLayout.class);
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These volume labels take clicks but have no single field of their own. They are reached only
    // through volumeTvs, which is filled at the end of this constructor.
    view = Utils.findRequiredView(source, R.id.tv_volume_1, "method 'onClick'");
    // The first volume label is kept only for unbind; the activity reaches it through volumeTvs
    // index 0.
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names only the method, since no single field receives this label.
    view = Utils.findRequiredView(source, R.id.tv_volume_2, "method 'onClick'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_volume_3, "method 'onClick'");
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_volume_4, "method 'onClick'");
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The fifth and last volume label; its listener forwards to onClick like the others.
    view = Utils.findRequiredView(source, R.id.tv_volume_5, "method 'onClick'");
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five volume labels are looked up a second time here, after their click listeners were
    // attached, so volumeTvs holds the same views in order 1 to 5. Index 0 maps to tv_volume_1,
    // and so on up to index 4. Each lookup is required, so the filtering of nulls cannot shorten
    // this array: a missing label throws first.
    target.volumeTvs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_volume_1, "field 'volumeTvs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_volume_2, "field 'volumeTvs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_volume_3, "field 'volumeTvs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_volume_4, "field 'volumeTvs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_volume_5, "field 'volumeTvs'", TextView.class));
  }

  /**
   * Clears the activity's fields first, then removes the listeners, so the views no longer hold
   * listeners whose target reference keeps the activity alive.
   */
  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the nulling below still
    // reaches the activity.
    DeviceSetActivity target = this.target;
    // Example: the first unbind call passes this check and sets target to null; a second call
    // finds null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bluetoothMusicIv = null;
    target.ambientLightLL = null;
    target.ambientLightIv = null;
    target.anionOnLL = null;
    target.anionOnIv = null;
    target.soundControlSwitchLL = null;
    target.soundControlSwitchTV = null;
    target.soundControlSwitchIv = null;
    target.rhythmicalMassageLL = null;
    target.rhythmicalMassageIv = null;
    target.volumeCL = null;
    target.voicePromptIv = null;
    target.volumeLL = null;
    target.bodyDetectLL = null;
    target.guidanceLL = null;
    target.officialMallLL = null;
    target.warrantyDocumentsLL = null;
    target.channelLL = null;
    target.faultFeedbackLL = null;
    target.firmwareVersionLL = null;
    target.ambientLightTv = null;
    target.anionOnTv = null;
    target.volumeTv = null;
    target.healthDetectionLL = null;
    target.healthDataLL = null;
    // Only the array reference is dropped; the five labels it held are detached separately below.
    target.volumeTvs = null;

    // No null checks are needed: the constructor either assigned every view field or threw, so a
    // binder that exists holds them all until this point.
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    // The five volume labels come last, in the same order the constructor attached their
    // listeners.
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
  }
}
