/*
 * Connects CollectFragment to its layout. The constructor looks up the count text, the full hint
 * and the list by id into the fragment's fields. It also hooks the close and save buttons to
 * onClick through debouncing listeners, which ignore rapid repeat taps. unbind clears those fields
 * and listeners.
 */
package com.mitatec.blemassagechair.page.fragment.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

public class CollectFragment_ViewBinding implements Unbinder {
    /**
     * Set back to null by unbind, so a second call can be detected.
     */
    private CollectFragment target;

    /**
     * Buttons holding listeners, kept only so unbind can remove them.
     */
    private View view7f090128;
    private View view7f0902f7;

    @UiThread
    public CollectFragment_ViewBinding(final CollectFragment target, View source) {
        this.target = target;

        View view;
        target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
        target.fullHintTv = Utils.findRequiredViewAsType(source, R.id.tv_full_hint, "field 'fullHintTv'", TextView.class);
        target.collectListRv = Utils.findRequiredViewAsType(source, R.id.rv_collect_list, "field 'collectListRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view7f090128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect_program, "method 'onClick'");
        view7f0902f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectFragment target = this.target;
        // A second unbind throws instead of working on fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countTv = null;
        target.fullHintTv = null;
        target.collectListRv = null;

        // Removing the listeners drops the buttons' references back to the fragment.
        view7f090128.setOnClickListener(null);
        view7f090128 = null;
        view7f0902f7.setOnClickListener(null);
        view7f0902f7 = null;
    }
}
