package com.zenmebex.android.util;

import android.app.Activity;
import android.webkit.WebView;

public final class WebViews {

    private WebViews() {}

    /**
     * Loads the HTML into the activity's WebView with the given id.
     */
    public static void displayContent(Activity activity, int viewId, String html) {
        WebView webView = activity.findViewById(viewId);
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
