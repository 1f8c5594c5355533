/*
 * Sets LanguageChooseActivity's languageRv to the R.id.rv_language view, looked up under the
 * window's decor view when no source view is given, and clears it again on unbind.
 */
package com.mitatec.blemassagechair.page.activity.function;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

public class LanguageChooseActivity_ViewBinding implements Unbinder {
    private LanguageChooseActivity target;

    public LanguageChooseActivity_ViewBinding(LanguageChooseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LanguageChooseActivity_ViewBinding(LanguageChooseActivity target, View source) {
        this.target = target;

        target.languageRv = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'languageRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LanguageChooseActivity target = this.target;
        // target is nulled right after this check, so a second unbind throws instead of clearing
        // the field twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.languageRv = null;
    }
}
