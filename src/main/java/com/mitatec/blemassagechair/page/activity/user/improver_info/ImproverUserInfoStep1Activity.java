package com.mitatec.blemassagechair.page.activity.user.improver_info;

import android.app.DatePickerDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitatec.blemassagechair.R;
import com.jalnefen.tool_base.page.widget.view.MultiFunctionEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * @Description 完善用户信息中的第一步 填写基本信息
 * Gathers on one page everything the last step saves besides height and weight, then opens it.
 * Every field may stay empty; the last step leaves empty values out of the save.
 */
public class ImproverUserInfoStep1Activity extends BaseImproverUserInfoActivity {

    @BindView(R.id.ll_step_1)
    protected LinearLayout step1LL;
    @BindView(R.id.edit_text_nickname)
    protected MultiFunctionEditText nickNameEd;
    @BindView(R.id.spinner_country)
    protected Spinner countrySp;
    @BindView(R.id.edit_text_phone)
    protected MultiFunctionEditText phoneEd;
    @BindView(R.id.rg_channel)
    protected RadioGroup channelRg;
    @BindView(R.id.edit_text_channel_text)
    protected MultiFunctionEditText channelTextEd;
    @BindView(R.id.edit_text_device_type)
    protected MultiFunctionEditText deviceTypeEd;
    @BindView(R.id.edit_text_twitter)
    protected MultiFunctionEditText twitterEd;
    @BindView(R.id.edit_text_tiktok)
    protected MultiFunctionEditText tiktokEd;
    @BindView(R.id.rg_gender)
    protected RadioGroup genderRg;
    @BindView(R.id.tv_birthday)
    protected TextView birthdayTv;

    private String[] countryNames;
    private String[] countryCodes;
    /**
     * Stays null until a date is picked, and is then handed on to the last step as null.
     */
    private Calendar birthday;//出生日期
    /**
     * Shows the picked date as zero-padded year-month-day; for example, the 7th of March 1990
     * shows as "1990-03-07".
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void initView() {
        super.initView();

        step1LL.setVisibility(View.VISIBLE);

        hintTv.setText(R.string.improver_basic_info_hint);
        btnTv.setText(R.string.next_step);

        nickNameEd.setEditTextDefault(InputType.TYPE_CLASS_TEXT, false, true, R.string.input_nickname_hint, false);
        phoneEd.setEditTextDefault(InputType.TYPE_CLASS_PHONE, false, true, R.string.enterIphone, false);
        channelTextEd.setEditTextDefault(InputType.TYPE_CLASS_TEXT, false, true, R.string.question_other_hint, false);
        deviceTypeEd.setEditTextDefault(InputType.TYPE_CLASS_TEXT, false, true, R.string.improver_device_type_hint, false);
        twitterEd.setEditTextDefault(InputType.TYPE_CLASS_TEXT, false, true, R.string.enterTwitter, false);
        tiktokEd.setEditTextDefault(InputType.TYPE_CLASS_TEXT, false, true, R.string.enterTikTok, false);

        // The two arrays are parallel: the name at a position goes with the code at that position.
        // The list starts on "+1", the same default as the phone dialog of the user info page.
        countryNames = getResources().getStringArray(R.array.country_names);
        countryCodes = getResources().getStringArray(R.array.country_codes);
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, countryNames);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySp.setAdapter(countryAdapter);
        // The loop runs over the names but also indexes the codes, so the codes array must be at
        // least as long as the names array. If no code is "+1", the spinner stays on its first
        // entry.
        for (int i = 0; i < countryNames.length; i++) {
            if ("+1".equals(countryCodes[i])) {
                countrySp.setSelection(i);
                break;
            }
        }

        // The free-text channel is asked for only when "other" is picked.
        channelRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A hidden field keeps its text, but onBtnClick reads it only while "other" is
                // checked.
                channelTextEd.setVisibility(checkedId == R.id.rb_channel_other ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.tv_birthday)
    protected void onClick(View view) {
        // The picker opens on the chosen birthday, or on today before one is chosen.
        Calendar calendar = birthday != null ? birthday : Calendar.getInstance();
        new DatePickerDialog(getActivityForNotNull(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // A fresh Calendar keeps the current time of day, and only the date fields are
                // replaced. The month is 0-based in both the picker and Calendar.set, so it is
                // passed as is.
                birthday = Calendar.getInstance();
                birthday.set(year, month, dayOfMonth);
                birthdayTv.setText(simpleDateFormat.format(birthday.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onBtnClick() {
        // The phone is stored as "code-number", with the country's name beside it, as the user
        // info page does. Without a number neither is sent.
        String phone = null;
        String country = null;
        // The number is trimmed first, so a number made only of spaces counts as empty.
        if (!TextUtils.isEmpty(phoneEd.getText().trim())) {
            int position = countrySp.getSelectedItemPosition();
            // The spinner position picks both the code and the name. For example, "+1" and
            // "5551234" become "+1-5551234".
            phone = countryCodes[position] + "-" + phoneEd.getText().trim();
            country = countryNames[position];
        }

        // The channel values are the ones the purchase questionnaire sends.
        String channelType = null;
        String channelText = null;
        // With nothing checked the id is -1 and the default branch runs, so both channel values
        // stay null.
        switch (channelRg.getCheckedRadioButtonId()) {
            case R.id.rb_channel_amazon:
                channelType = "amazon";
                break;
            case R.id.rb_channel_walmart:
                channelType = "walmart";
                break;
            case R.id.rb_channel_other:
                channelType = "other";
                // The text can be an empty string rather than null when "other" is checked but
                // nothing is typed.
                channelText = channelTextEd.getText().trim();
                break;
            default:
                break;
        }

        // Gender is stored as "1" for male and "0" for female.
        String gender = null;
        // With no gender checked the value stays null and is left out of the save.
        switch (genderRg.getCheckedRadioButtonId()) {
            case R.id.rb_male:
                gender = "1";
                break;
            case R.id.rb_female:
                gender = "0";
                break;
            default:
                break;
        }

        // The text fields are passed trimmed, and may be empty strings, never null. The last step
        // drops the empty ones.
        startActivity(ImproverUserInfoStep7Activity.initIntent(getActivityForNotNull(),
                nickNameEd.getText().trim(), phone, country, channelType, channelText,
                deviceTypeEd.getText().trim(), twitterEd.getText().trim(), tiktokEd.getText().trim(),
                gender, birthday));
    }

    @Override
    protected void onTitleBarRightClick() {
        // Skipping this step hands nothing on; the last step can still be filled in or skipped.
        startActivity(ImproverUserInfoStep7Activity.initIntent(getActivityForNotNull(),
                null, null, null, null, null, null, null, null, null, null));
    }
}
