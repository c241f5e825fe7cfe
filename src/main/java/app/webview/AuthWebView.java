/*
 * A web view that fills its parent and wires together an AppWebViewClient for navigation, a
 * WebViewFileChooser chrome client holding the new-window open and close callbacks, and the given
 * download listener. Its settings enable JavaScript, DOM storage, pinch zoom, file and content
 * access, and script-opened multiple windows.
 */
package app.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.callbacks.CompositeAction;

import download.FileDownloadListener;

import handlers.CloseWindowHandler;

import kotlin.jvm.internal.Intrinsics;

import session.SessionModule;

import androidx.appcompat.app.AppCompatActivity;

public final class AuthWebView extends WebView {
    public final WebViewFileChooser chromeClient;

    public AuthWebView(AppCompatActivity activity, FileDownloadListener downloadListener, boolean loadInPage, CompositeAction compositeAction, CloseWindowHandler onCloseNewWindow, SessionModule sessionModule) {
        super(activity);
        Intrinsics.checkNotNullParameter(downloadListener, "downloadListener");
        Intrinsics.checkNotNullParameter(compositeAction, "onOpenNewWindow");
        Intrinsics.checkNotNullParameter(onCloseNewWindow, "onCloseNewWindow");
        Intrinsics.checkNotNullParameter(sessionModule, "amplitude");
        this.chromeClient = new WebViewFileChooser(activity, compositeAction, onCloseNewWindow);
        // The view fills its parent in both directions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // loadInPage decides whether the client itself loads http links in this view.
        setWebViewClient(new AppWebViewClient(context, loadInPage, sessionModule));
        setWebChromeClient(this.chromeClient);
        WebSettings settings = getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "getSettings(...)");
        // JavaScript must be on for the automatic window opening and multi-window settings below
        // to take effect.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        // Cached responses follow normal HTTP cache rules.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Pinch zoom stays available through the built-in controls, but the on-screen zoom buttons
        // are hidden.
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // Together with the wide viewport, pages lay out at their declared viewport width and
        // start zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With multiple windows supported, window-open requests reach the chrome client instead of
        // replacing the current page.
        settings.setSupportMultipleWindows(true);
        // Download requests from pages are handed to the supplied listener rather than handled by
        // the view.
        setDownloadListener(downloadListener);
    }
}
