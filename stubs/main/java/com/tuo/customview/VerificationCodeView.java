// Replacement for the VerificationCodeView library (com.tuo.customview), written for this
// project: only the members the app calls.
package com.tuo.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of boxes, one per digit, with a see-through EditText over them that takes the typing;
 * each box shows the digit typed at its place.
 */
public class VerificationCodeView extends FrameLayout {
    private final LinearLayout boxRow;
    private final EditText editText;
    private int etNumber = 4;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        // The attrs given here go no further than FrameLayout, so a view built from XML always
        // starts with 4 boxes and changes only through setEtNumber. The library's own view reads
        // its digit count and box style from its XML attributes.
        super(context, attrs);
        boxRow = new LinearLayout(context);
        boxRow.setOrientation(LinearLayout.HORIZONTAL);
        boxRow.setGravity(Gravity.CENTER);
        addView(boxRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDigits();
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setEtNumber(etNumber);
    }

    /** Sets how many digits the code has: that many boxes, and no more digits can be typed. */
    public void setEtNumber(int etNumber) {
        this.etNumber = etNumber;
        boxRow.removeAllViews();
        int size = dp(40);
        for (int i = 0; i < etNumber; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp(1), Color.parseColor("#CACACA"));
            border.setCornerRadius(dp(4));
            box.setBackground(border);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = dp(4);
            boxRow.addView(box, lp);
        }
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});
        Editable text = editText.getText();
        if (text.length() > etNumber) {
            text.delete(etNumber, text.length());
        }
        showDigits();
    }

    /** The digits typed so far. */
    public String getInputContent() {
        return editText.getText().toString();
    }

    private void showDigits() {
        String typed = editText.getText().toString();
        for (int i = 0; i < boxRow.getChildCount(); i++) {
            ((TextView) boxRow.getChildAt(i)).setText(i < typed.length() ? String.valueOf(typed.charAt(i)) : "");
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
