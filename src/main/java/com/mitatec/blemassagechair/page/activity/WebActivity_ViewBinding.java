/*
 * Binds WebActivity's web view when the activity is set up and clears it in unbind.
 */
package com.mitatec.blemassagechair.page.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

/**
 * Binds the web view of WebActivity.
 */
public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    public WebActivity_ViewBinding(WebActivity target) {
        // The window's decor view is the root the web view is searched under.
        this(target, target.getWindow().getDecorView());
    }

    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        // Throws when the layout has no web_view or it is not a WebView, so the activity cannot
        // start without one.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        // unbind can run only once; the target is cleared first, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
