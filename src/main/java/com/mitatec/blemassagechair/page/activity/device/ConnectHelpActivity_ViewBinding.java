/*
 * Wires ConnectHelpActivity to its layout. The constructor looks up each annotated view by id,
 * stores it in the activity's field, and routes back-control clicks to onClick. Unbind releases
 * those references and the listener, and may run only once per binding.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

public class ConnectHelpActivity_ViewBinding implements Unbinder {
    private ConnectHelpActivity target;
    private View backView;

    public ConnectHelpActivity_ViewBinding(ConnectHelpActivity target) {
        // Looks views up under the window's decor view, so the content view must already be
        // inflated or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public ConnectHelpActivity_ViewBinding(ConnectHelpActivity target, View view) {
        this.target = target;
        target.deviceIconIv = Utils.findRequiredViewAsType(view, R.id.iv_device_icon, "field 'deviceIconIv'", ImageView.class);
        target.helpTitleTv = Utils.findRequiredViewAsType(view, R.id.tv_help_title, "field 'helpTitleTv'", TextView.class);
        target.helpContentTv = Utils.findRequiredViewAsType(view, R.id.tv_help_content, "field 'helpContentTv'", TextView.class);
        View view1 = Utils.findRequiredView(view, R.id.tv_back, "method 'onClick'");
        backView = view1;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
        // double tap on back reaches onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ConnectHelpActivity target = this.target;
        // A second unbind finds target already cleared and throws instead of nulling the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.deviceIconIv = null;
        target.helpTitleTv = null;
        target.helpContentTv = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
