/*
 * Applies spans to TextView text. Two overloads colour the first occurrence of one or more target
 * strings in the view's current text. A third builds text from a given string with caller-supplied
 * styles on each key's first occurrence and enables link-style tap handling. Each method ends by
 * replacing the view's text with the spanned result.
 */
package com.jalnefen.tool_base.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TextSpanUtils {
    /**
     * 设置部分文字颜色
     *
     * @param textView  要设置的TextView
     * @param color     要变成的颜色
     * @param strTarget 要变色的具体的文字
     */
    public static void setTextColor(TextView textView, int color, String strTarget) {
        if (textView == null) {
            return;
        }
        // toString drops any spans already on the view, so earlier colouring is lost when the new
        // text is set.
        String content = textView.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Only the first occurrence is coloured; for "a-b-a" with target "a", only index 0
        // changes.
        int i = content.indexOf(strTarget);
        if (i >= 0 && i + strTarget.length() <= content.length()) {
            SpannableString spannableString = new SpannableString(content);
            // With INCLUSIVE_INCLUSIVE, text later inserted at either edge of the range takes the
            // colour as well.
            spannableString.setSpan(new ForegroundColorSpan(color), i, i + strTarget.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spannableString);
        }
    }

    /**
     * 设置多组文字颜色
     *
     * @param textView   要设置的TextView
     * @param colorArr   需要改变的颜色集合
     * @param strTargets 需要变色的文字集合
     */
    public static void setTextColor(TextView textView, int[] colorArr, String[] strTargets) {
        if (textView == null) {
            return;
        }
        String content = textView.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Colours pair with targets by index, so mismatched lengths leave the text untouched.
        if (colorArr.length != strTargets.length) {
            return;
        }
        SpannableString spannableString = new SpannableString(content);
        for (int i = 0; i < strTargets.length; i++) {
            String strTarget = strTargets[i];
            int index = content.indexOf(strTarget);
            if (index < 0) {
                // A missing target is skipped; the later ones are still coloured.
                continue;
            }
            if (index + strTarget.length() > content.length()) {
                break;
            }
            spannableString.setSpan(new ForegroundColorSpan(colorArr[i]), index, index + strTarget.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        textView.setText(spannableString);
    }

    /**
     * 设置多组不同点击文字效果
     *
     * @param textView    要设置的TextView
     * @param content     文字内容
     * @param clickSpans  点击的具体的文字和效果
     */
    public static void putClickableSpan(TextView textView, String content, HashMap<String, CharacterStyle> clickSpans) {
        // The text comes from content, not from the view's current text.
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(content);
        // HashMap iteration order is unspecified, so the order in which overlapping spans are
        // applied is not fixed.
        for (Map.Entry<String, CharacterStyle> clickSpanEntry : clickSpans.entrySet()) {
            int index = content.indexOf(clickSpanEntry.getKey());
            if (index < 0) {
                continue;
            }
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at the span's edges outside the style; only
            // the first occurrence of each key is styled.
            style.setSpan(clickSpanEntry.getValue(), index, index + clickSpanEntry.getKey().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 使可点击的文字能够响应点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(style);
    }
}
