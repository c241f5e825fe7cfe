/*
 * Shows a web page full-screen inside an AuthWebView and opens the URL passed in the "link"
 * argument. When the view is created, it first reports how many seconds have passed since the
 * stored "start_time" preference. It then builds the web view, wires it to this fragment's page
 * client, event handler and click handler, adds it to the inflated root and loads the link. After
 * that it registers a back-press callback tied to the view lifecycle and starts the session
 * controller. Every created web view is kept in a list so onDestroyView can destroy them all
 * before the view goes away.
 */
package com.lorvovo.lbuff.alo.es.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AnalyticsTracker;

import app.callbacks.CompositeAction;

import com.lorvovo.lbuff.alo.es.R;

import control.SessionController;

import di.ProviderInitializer;

import functions.IndexedSupplier;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;

import kotlin.LazyKt;

import kotlin.collections.MapsKt;

import prefs.PreferencesStore;
import prefs.StartTimeProvider;

import session.SessionModule;

import ui.ActivityResultHandler;

import webclient.WebPageClient;

import app.webview.AuthWebView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class EmptyFragment extends Fragment implements ActivityResultHandler {

    /**
     * onViewCreated casts the resolved value to PreferencesStore to reach its preferences, so
     * whatever this provider yields must be a PreferencesStore or a ClassCastException follows.
     */
    public final Lazy<StartTimeProvider> startTimeProvider = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED, new ProviderInitializer(6, this, null, null));
    /**
     * This SessionModule instance is what both the analytics event and the AuthWebView receive.
     */
    public final Lazy<SessionModule> analyticsTracker = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED, new ProviderInitializer(7, this, null, null));
    public final Lazy<SessionController> sessionController = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED, new ProviderInitializer(8, this, null, null));

    public final WebPageClient webViewClient = new WebPageClient(this);

    /**
     * Holds each web view made by this fragment so all of them can be destroyed together in
     * onDestroyView.
     */
    public final ArrayList<WebView> webViews = new ArrayList<>();

    public static final int INITIAL_VALUE = 0;

    /**
     * Registered per view lifecycle in onViewCreated, so it is removed again when the view is
     * destroyed.
     */
    public final BackPressedCallback backPressedCallback = new BackPressedCallback(this);

    public final CompositeAction eventHandler = new CompositeAction(14, this);

    public final IndexedSupplier clickHandler = new IndexedSupplier(8, this);

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager attaches the returned view; the root
        // must be a ViewGroup, since onViewCreated casts it to add the web view.
        View view = inflater.inflate(R.layout.fragment_empty, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // If "start_time" was never stored, it defaults to 0 and the result is the full current
        // epoch time. Example: a start of 1,000,000 ms and a current time of 1,090,500 ms gives
        // 90,500 ms, reported as 90 because toSeconds truncates.
        long elapsedUptimeMillis = System.currentTimeMillis() - (
                (PreferencesStore) startTimeProvider.getValue()
        ).preferences.getLong("start_time", 0L);
        Pair[] elapsedTimePair = new Pair[]{
                new Pair<>(
                        "time", TimeUnit.MILLISECONDS.toSeconds(elapsedUptimeMillis)
                )
        };
        AnalyticsTracker.track(
                analyticsTracker.getValue(),
                "first_url_open_time",
                MapsKt.mapOf(
                        elapsedTimePair
                ),
                4
        );
        // The hosting activity must be an AppCompatActivity or this cast fails.
        AuthWebView authWebView = new AuthWebView(
                (AppCompatActivity) requireActivity(),
                webViewClient,
                true,
                eventHandler,
                clickHandler,
                analyticsTracker.getValue()
        );
        ((ViewGroup) view).addView(authWebView);
        // Recorded before the link check below, so even if that check throws, onDestroyView still
        // destroys this view.
        webViews.add(authWebView);
        Bundle arguments = getArguments();
        String link;
        // A missing arguments Bundle and a missing "link" key both end in the
        // IllegalArgumentException below.
        if (arguments != null) {
            link = arguments.getString("link");
        } else {
            link = null;
        }
        if (link == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        authWebView.loadUrl(
                link
        );
        // Using the view lifecycle owner drops the callback when the view is destroyed, so a
        // re-created view does not stack a second copy.
        requireActivity().getOnBackPressedDispatcher().addCallback(
                getViewLifecycleOwner(),
                backPressedCallback
        );
        sessionController.getValue().start();
    }

    @Override
    public final void onDestroyView() {
        // Destroys each web view before super.onDestroyView, and clearing the list keeps a later
        // view from destroying stale instances again.
        for (WebView webView : webViews) {
            webView.destroy();
        }
        webViews.clear();
        super.onDestroyView();
    }
}
