/*
 * Connects MineFragment to its inflated layout. The constructor looks up four required views,
 * assigns them to the fragment's fields, and attaches debouncing click listeners on the edit and
 * language rows that forward to the fragment's onClick. unbind undoes all of this exactly once: it
 * clears the fragment's fields, removes the listeners and drops its own references, and a second
 * call throws.
 */
package com.mitatec.blemassagechair.page.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * Kept only so that unbind can detach the listeners it attached here.
     */
    private View tvUserInfoEditView;
    private View llChooseLanguageView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type makes the lookup throw, and the quoted text
        // names the field in that error.
        target.appVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'appVersionTv'", TextView.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarIv'", ImageView.class);
        target.usernameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'usernameTv'", TextView.class);
        target.tvIcp = Utils.findRequiredViewAsType(source, R.id.tv_icp, "field 'tvIcp'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_user_info_edit, "method 'onClick'");
        tvUserInfoEditView = view;
        // The debouncing listener filters rapid repeat clicks before they reach target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_choose_language, "method 'onClick'");
        llChooseLanguageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MineFragment target = this.target;
        // target is nulled just below, so this check turns a second unbind into an error instead
        // of a silent repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.appVersionTv = null;
        target.avatarIv = null;
        target.usernameTv = null;
        target.tvIcp = null;

        // Removing the listeners stops these views from keeping the fragment reachable after
        // unbinding.
        tvUserInfoEditView.setOnClickListener(null);
        tvUserInfoEditView = null;

        llChooseLanguageView.setOnClickListener(null);
        llChooseLanguageView = null;
    }
}
