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

    /**
     * Builds a full-size WebView for sign-in pages; new windows are opened through compositeAction
     * and closed through onCloseNewWindow on the chrome client.
     */
    public AuthWebView(AppCompatActivity activity, FileDownloadListener downloadListener, boolean z, CompositeAction compositeAction, CloseWindowHandler onCloseNewWindow, SessionModule sessionModule) {
        super(activity);
        Intrinsics.checkNotNullParameter(downloadListener, "downloadListener");
        Intrinsics.checkNotNullParameter(compositeAction, "onOpenNewWindow");
        Intrinsics.checkNotNullParameter(onCloseNewWindow, "onCloseNewWindow");
        Intrinsics.checkNotNullParameter(sessionModule, "amplitude");
        this.chromeClient = new WebViewFileChooser(activity, compositeAction, onCloseNewWindow);
        // -1 is MATCH_PARENT, so the view fills its parent in both directions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        setLayoutParams(layoutParams);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // z decides whether the client itself loads http links in this view.
        setWebViewClient(new AppWebViewClient(context, z, sessionModule));
        setWebChromeClient(this.chromeClient);
        WebSettings settings = getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "getSettings(...)");
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        // -1 is LOAD_DEFAULT, so cached responses follow normal HTTP cache rules.
        settings.setCacheMode(-1);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // With multiple windows supported, script-opened windows go to the chrome client instead
        // of replacing the current page.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        setDownloadListener(downloadListener);
    }
}
