/*
 * Looks up the views of the first info step in the given root and stores them in the activity's
 * fields, after the base binding has filled its own, and sends taps on the birthday text to the
 * activity's onClick. unbind clears this screen's fields and listener first and then hands on to
 * the base unbind, the reverse of the order the constructor uses.
 */
package com.mitatec.blemassagechair.page.activity.user.improver_info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;
import com.jalnefen.tool_base.page.widget.view.MultiFunctionEditText;

/**
 * Fills the fields of this screen on top of the bindings made by the base class.
 */
public class ImproverUserInfoStep1Activity_ViewBinding extends BaseImproverUserInfoActivity_ViewBinding {
    /**
     * Held until unbind and set to null there, which is how a second unbind is detected.
     */
    private ImproverUserInfoStep1Activity target;

    /**
     * The birthday view is kept here as well as in target.birthdayTv so unbind can still remove
     * its listener after clearing that field.
     */
    private View viewTvBirthday;

    public ImproverUserInfoStep1Activity_ViewBinding(ImproverUserInfoStep1Activity target) {
        // Searches from the window's decor view, so any view in the activity's layout can be found
        // by its id.
        this(target, target.getWindow().getDecorView());
    }

    public ImproverUserInfoStep1Activity_ViewBinding(final ImproverUserInfoStep1Activity target, View source) {
        // The base binding runs first, so the fields it binds are set before this screen's own.
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has another
        // type; the quoted text names the field in that error.
        target.step1LL = Utils.findRequiredViewAsType(source, R.id.ll_step_1, "field 'step1LL'", LinearLayout.class);
        target.nickNameEd = Utils.findRequiredViewAsType(source, R.id.edit_text_nickname, "field 'nickNameEd'", MultiFunctionEditText.class);
        target.countrySp = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'countrySp'", Spinner.class);
        target.phoneEd = Utils.findRequiredViewAsType(source, R.id.edit_text_phone, "field 'phoneEd'", MultiFunctionEditText.class);
        target.channelRg = Utils.findRequiredViewAsType(source, R.id.rg_channel, "field 'channelRg'", RadioGroup.class);
        target.channelTextEd = Utils.findRequiredViewAsType(source, R.id.edit_text_channel_text, "field 'channelTextEd'", MultiFunctionEditText.class);
        target.deviceTypeEd = Utils.findRequiredViewAsType(source, R.id.edit_text_device_type, "field 'deviceTypeEd'", MultiFunctionEditText.class);
        target.twitterEd = Utils.findRequiredViewAsType(source, R.id.edit_text_twitter, "field 'twitterEd'", MultiFunctionEditText.class);
        target.tiktokEd = Utils.findRequiredViewAsType(source, R.id.edit_text_tiktok, "field 'tiktokEd'", MultiFunctionEditText.class);
        target.genderRg = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'genderRg'", RadioGroup.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'birthdayTv' and method 'onClick'");
        target.birthdayTv = Utils.castView(view, R.id.tv_birthday, "field 'birthdayTv'", TextView.class);
        viewTvBirthday = view;
        // Butterknife's debouncing listener drops further clicks until the main thread has run the
        // message it posts after the first, so a double tap opens one date picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ImproverUserInfoStep1Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.step1LL = null;
        target.nickNameEd = null;
        target.countrySp = null;
        target.phoneEd = null;
        target.channelRg = null;
        target.channelTextEd = null;
        target.deviceTypeEd = null;
        target.twitterEd = null;
        target.tiktokEd = null;
        target.genderRg = null;
        target.birthdayTv = null;

        // Removing the listener stops the view from calling into the activity once the bindings
        // are gone.
        viewTvBirthday.setOnClickListener(null);
        viewTvBirthday = null;

        super.unbind();
    }
}
