package com.mitatec.blemassagechair.page.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.mitatec.blemassagechair.R;

import java.io.File;

/**
 * Shows the page given under "webUrlorFileorRichText": an http(s) address, the path of a local
 * HTML file (the agreements LoadingActivity copies to the cache dir), or else the HTML text itself.
 * The title bar shows the page's title once it is known.
 */
public class WebActivity extends BaseMitatecActivity {

    /**
     * Set by WebActivity_ViewBinding and set back to null when it unbinds.
     */
    @BindView(R.id.web_view)
    protected WebView webView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        super.initView();
        // The agreements are local files, so file access must be on.
        webView.getSettings().setAllowFileAccess(true);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page without a <title> reports its address, which is not shown.
                if (!TextUtils.isEmpty(title) && !title.equals(view.getUrl())) {
                    // Called again for each new title, and the latest replaces the earlier one.
                    setTitleBarTitle(title);
                }
            }
        });

        String content = getIntent().getStringExtra("webUrlorFileorRichText");
        // Without content, the page stays blank.
        if (TextUtils.isEmpty(content)) return;
        if (content.startsWith("http://") || content.startsWith("https://")) {
            webView.loadUrl(content);
        } else if (new File(content).isFile()) {
            webView.loadUrl(Uri.fromFile(new File(content)).toString());
        } else {
            // With a null base URL the page is about:blank, so relative links and images in the
            // text do not resolve.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
