/*
 * Connects the page's chrome events to the hosting activity. A file input stores the page's
 * callback and launches the picker intent built from the input's parameters; the activity's result
 * under that request code is where the picks come back. A request for a new window passes
 * WebView's result message to the open-window action, and a window closing runs the close-window
 * handler.
 */
package app.webview;

import android.net.Uri;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CompositeAction;

import handlers.CloseWindowHandler;

/**
 * Opens a picker for the page's file inputs (request code 1001) and hosts the page's popup
 * windows through onOpenNewWindow and onCloseNewWindow.
 */
public final class WebViewFileChooser extends WebChromeClient {
    /**
     * Replaced on every chooser request, so only the latest page callback is held for the activity
     * result to answer.
     */
    public ValueCallback<Uri[]> filePathCallback;
    private final AppCompatActivity activity;
    private final CompositeAction onOpenNewWindow;
    private final CloseWindowHandler onCloseNewWindow;

    public WebViewFileChooser(AppCompatActivity activity, CompositeAction onOpenNewWindow, CloseWindowHandler onCloseNewWindow) {
        this.activity = activity;
        this.onOpenNewWindow = onOpenNewWindow;
        this.onCloseNewWindow = onCloseNewWindow;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        filePathCallback = callback;
        activity.startActivityForResult(params.createIntent(), 1001);
        // Returning true tells WebView that this client will answer the callback.
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        onOpenNewWindow.invoke(resultMsg);
        // Returning true tells WebView that a new window is being supplied through resultMsg.
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        onCloseNewWindow.invoke();
    }
}
