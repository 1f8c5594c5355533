/*
 * Connects PostSaleChannelActivity's three text fields to their views. Clicks on the website view
 * are sent to the activity's onClick through a DebouncingOnClickListener, and unbind later clears
 * the fields and detaches that listener.
 */
package com.mitatec.blemassagechair.page.activity.function;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

public class PostSaleChannelActivity_ViewBinding implements Unbinder {
    private PostSaleChannelActivity target;

    /**
     * view7f090343 keeps the website view after binding, so unbind can still remove its click
     * listener once the activity's field has been nulled.
     */
    private View view7f090343;

    public PostSaleChannelActivity_ViewBinding(PostSaleChannelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PostSaleChannelActivity_ViewBinding(final PostSaleChannelActivity target, View source) {
        this.target = target;

        target.postSalePhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_post_sale_phone, "field 'postSalePhoneTv'", TextView.class);
        target.postSaleEmailTv = Utils.findRequiredViewAsType(source, R.id.tv_post_sale_email, "field 'postSaleEmailTv'", TextView.class);
        View view;
        // findRequiredView is used here, then the result is cast, because this same View is both
        // stored in officialWebsiteTv and given the click listener.
        view = Utils.findRequiredView(source, R.id.tv_official_website, "field 'officialWebsiteTv' and method 'onClick'");
        target.officialWebsiteTv = Utils.castView(view, R.id.tv_official_website, "field 'officialWebsiteTv'", TextView.class);
        view7f090343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PostSaleChannelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.postSalePhoneTv = null;
        target.postSaleEmailTv = null;
        target.officialWebsiteTv = null;

        // Removing the listener means a later tap on the view no longer calls onClick on the
        // unbound activity.
        view7f090343.setOnClickListener(null);
        view7f090343 = null;
    }
}
