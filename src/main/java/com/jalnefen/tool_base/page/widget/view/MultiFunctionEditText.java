/*
 * A compound input field that inflates a layout holding an AutoCompleteTextView, a visibility icon
 * and a clear icon, and exposes chainable setters that forward to the inner field. A TextWatcher
 * shows the clear icon only while there is text, relays afterTextChanged to an optional listener,
 * and records the text as it stood before each edit. The dropdown's item-click handler uses that
 * recorded text to build an address from the typed name plus the chosen domain suffix. Email
 * suggestions appear only after setEditTextDefault has set the email flag to true and
 * setEmailAutoCompleteAdapter is called afterwards. Clicking the two icons either toggles masking
 * or clears the field.
 */
package com.jalnefen.tool_base.page.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnefen.tool_base.R;

import java.util.ArrayList;
import java.util.List;

public class MultiFunctionEditText extends ConstraintLayout implements View.OnClickListener {
    private final Context mContext;
    private AutoCompleteTextView inputBoxEd;
    private ImageView displayIv;
    private ImageView deleteIv;
    private int inputType;
    /**
     * Optional callback; while it is null, text changes only update the clear icon.
     */
    private OnEditTextChangeListener onEditTextChangeListener;
    /**
     * Every suffix starts with "@", so the name prefix plus one suffix forms a full address; the
     * adapter matches them against the text after the last "@".
     */
    private final String[] emailSuffixes = new String[]{"@gmail.com", "@yahoo.com", "@qq.com", "@icloud.com",
            "@hotmail.com", "@gmx.de", "@outlook.com", "@163.com", "@aol.com", "@web.de"};
    private List<String> newEmailSuffixes;
    /**
     * Filled by beforeTextChanged with the text before the latest edit; it stays "" until the
     * first edit, so a pick made before any typing yields the bare suffix.
     */
    private String inputBoxEdStr = "";
    /**
     * True means the text is shown as typed; false masks it.
     */
    private boolean isDisplay = true;
    private boolean isShowDisplayIcon = false;
    private boolean whetherEmail = false;

    public MultiFunctionEditText(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public MultiFunctionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public MultiFunctionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's children directly to this view, which is
        // why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.edit_text_multi_function, this);
        displayIv = findViewById(R.id.iv_display_status);
        deleteIv = findViewById(R.id.iv_delete);
        inputBoxEd = findViewById(R.id.edit_text_content);
        if (TextUtils.isEmpty(inputBoxEd.getText().toString())) deleteIv.setVisibility(GONE);
        else deleteIv.setVisibility(GONE);
        newEmailSuffixes = new ArrayList<>();
        for (String emailSuffix : emailSuffixes) {
            newEmailSuffixes.add(emailSuffix);
        }
        displayIv.setOnClickListener(this);
        deleteIv.setOnClickListener(this);
        // With no adapter there is no dropdown until setEmailAutoCompleteAdapter installs one.
        inputBoxEd.setAdapter(null);
        inputBoxEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputBoxEdStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also runs for setText calls such as clearing or picking a suggestion, so
                // the icon follows programmatic changes too.
                if (TextUtils.isEmpty(s.toString())) deleteIv.setVisibility(GONE);
                else deleteIv.setVisibility(VISIBLE);
                if (onEditTextChangeListener != null)
                    onEditTextChangeListener.afterTextChanged(s);
            }
        });
        inputBoxEd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = (String) adapterView.getItemAtPosition(i);
                // keep what was typed before the "@" and append the chosen suffix
                int atIndex = inputBoxEdStr.indexOf("@");
                String prefix = atIndex >= 0 ? inputBoxEdStr.substring(0, atIndex) : inputBoxEdStr;
                inputBoxEd.setText(prefix + selectedItem);
            }
        });
    }

    public void setEmailAutoCompleteAdapter() {
        // Does nothing unless whetherEmail is true, and only setEditTextDefault can set that flag
        // because its setter is private.
        if (this.whetherEmail) {
            // Each call builds a new adapter over the full suffix list, replacing any earlier one.
            EmailAutoCompleteAdapter adapter = new EmailAutoCompleteAdapter(mContext, android.R.layout.simple_dropdown_item_1line, newEmailSuffixes);
            inputBoxEd.setAdapter(adapter);
        }
    }

    public MultiFunctionEditText setEditTextHint(String hint) {
        inputBoxEd.setHint(hint);
        return this;
    }

    public MultiFunctionEditText setEditTextDrawable(int left, int top, int right, int bottom, int padding) {
        inputBoxEd.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        inputBoxEd.setCompoundDrawablePadding(padding);
        return this;
    }

    public MultiFunctionEditText setEditTextDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom, int padding) {
        inputBoxEd.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        inputBoxEd.setCompoundDrawablePadding(padding);
        return this;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        inputBoxEd.setOnClickListener(l);
    }

    public MultiFunctionEditText setInputType(int inputType) {
        this.inputType = inputType;
        inputBoxEd.setInputType(inputType);
        return this;
    }

    /**
     * Stores both flags and applies them at once to the icon and to the masking.
     */
    public MultiFunctionEditText setDisplay(boolean isShowDisplayIcon, boolean isDisplay) {
        this.isShowDisplayIcon = isShowDisplayIcon;
        this.isDisplay = isDisplay;
        setPasswordDisplay();
        return this;
    }

    public String getText() {
        return inputBoxEd.getText().toString();
    }

    public MultiFunctionEditText setOnEditTextChangeListener(OnEditTextChangeListener onEditTextChangeListener) {
        this.onEditTextChangeListener = onEditTextChangeListener;
        return this;
    }

    /**
     * The icon image reflects the current state: the show image while the text is visible, the
     * hide image while it is masked.
     */
    private void setPasswordDisplay() {
        if (isShowDisplayIcon) {
            displayIv.setVisibility(VISIBLE);
            displayIv.setImageResource(isDisplay ? R.mipmap.icon_show : R.mipmap.icon_hide);
        } else {
            displayIv.setVisibility(GONE);
        }
        if (isDisplay) {
            // HideReturnsTransformationMethod displays the characters as typed, while
            // PasswordTransformationMethod masks them.
            inputBoxEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            inputBoxEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void deleteContent() {
        inputBoxEd.setText("");
    }

    public void setText(String string) {
        inputBoxEd.setText(string);
    }

    private MultiFunctionEditText setWhetherEmail(boolean whetherEmail) {
        this.whetherEmail = whetherEmail;
        return this;
    }

    public MultiFunctionEditText setMaxLength(int length) {
        // Replaces any filters already on the field with this single length limit.
        inputBoxEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        return this;
    }

    public MultiFunctionEditText setKeyListener(String digits) {
        // Afterwards the field accepts only characters that appear in digits.
        inputBoxEd.setKeyListener(DigitsKeyListener.getInstance(digits));
        return this;
    }

    /**
     * The hint argument is a string resource id. setText("") clears earlier content, which fires
     * the watcher so the clear icon hides and the listener is told.
     */
    public void setEditTextDefault(int inputType, boolean isShowDisplayIcon, boolean isDisplay, int hint, boolean whetherEmail) {
        setInputType(inputType);
        setDisplay(isShowDisplayIcon, isDisplay);
        setText("");
        setEditTextHint(getContext().getString(hint));
        setWhetherEmail(whetherEmail);
    }

    public EditText getInputBoxEd() {
        return inputBoxEd;
    }

    public interface OnEditTextChangeListener {
        void afterTextChanged(Editable s);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both icons, so the click is dispatched by view id.
        int id = v.getId();
        if (id == R.id.iv_display_status) {
            // The flag is flipped first and then reapplied, which keeps the icon image and the
            // masking in step.
            isDisplay = !isDisplay;
            setPasswordDisplay();
        } else if (id == R.id.iv_delete) {
            deleteContent();
        }
    }
}
