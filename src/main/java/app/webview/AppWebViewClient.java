/*
 * Routes every navigation in the web view through handleUrl. OAuth-error pages are consumed, http
 * and https links are either loaded by the client itself or left to the WebView depending on
 * loadInPage, and other schemes go to an external activity. Page errors and request-based
 * navigations are also reported to the tracker; the string overload only routes.
 */
package app.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import session.SessionModule;

import tracking.Tracker;

public final class AppWebViewClient extends WebViewClient {
    public final Tracker amplitude;
    public final Context context;
    public final boolean loadInPage;

    public AppWebViewClient(Context context, boolean loadInPage, SessionModule sessionModule) {
        // The session module is null-checked under the name "amplitude" and kept as the tracker.
        Intrinsics.checkNotNullParameter(sessionModule, "amplitude");
        this.context = context;
        this.loadInPage = loadInPage;
        this.amplitude = sessionModule;
    }

    // Facebook OAuth error pages are swallowed; non-http links are handed to another app and kept out
    // of the view.
    public final boolean handleUrl(WebView webView, Uri uri) {
        // The return value follows WebViewClient: true means the WebView must not load the URL
        // itself.
        String url = uri.toString();
        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        if (url.startsWith("https://m.facebook.com/oauth/error")) {
            return true;
        }
        // The prefix matches both http and https schemes.
        if (url.startsWith("http")) {
            if (this.loadInPage) {
                webView.loadUrl(uri.toString());
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves resolution to the URI data and the browsable
            // category alone.
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                this.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no browsable activity handles this link
            }
            // Non-http links always count as handled, even when no activity could open them.
            return true;
        }
        return this.loadInPage;
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Intrinsics.checkNotNullParameter(webView, "view");
        // Each page error sends the same event with no properties, whatever the error code or URL.
        Tracker.track(this.amplitude, "empty_blank", null, 6);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        // The event carries the requested URI under "url" before routing.
        Tracker.track(this.amplitude, "open_url", MapsKt.linkedMapOf(new Pair[]{new Pair("url", webResourceRequest.getUrl())}), 4);
        Uri url = webResourceRequest.getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "getUrl(...)");
        return handleUrl(webView, url);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        // The string overload parses the URL so both overloads share handleUrl.
        Uri uri = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
        return handleUrl(webView, uri);
    }
}
