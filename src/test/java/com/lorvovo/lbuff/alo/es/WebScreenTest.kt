/*
 * Tests the web screen that opens when an organic link template is set. webScreen starts the app
 * and idles until EmptyFragment is current. The tests call its WebViews' clients directly and read
 * loaded URLs, started intents, the list of open WebViews and the back handling through
 * Robolectric shadows. popUp simulates a page's request for a new window by passing onCreateWindow
 * a message whose transport receives the new view. resetApp after each test clears the container
 * and the service inputs.
 */
package com.lorvovo.lbuff.alo.es

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.webview.AuthWebView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorvovo.lbuff.alo.es.main.MainActivity
import com.lorvovo.lbuff.alo.es.presentation.EmptyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebScreenTest {
    @After
    fun tearDown() = resetApp()

    /**
     * Set by webScreen, so any test that reads it must call webScreen first.
     */
    private lateinit var activity: MainActivity

    private fun webScreen(): EmptyFragment {
        FirebaseRemoteConfig.ACTIVE["organic"] = "https://x.test/start"
        activity = startApp().get()
        idle()
        return currentScreen(activity) as EmptyFragment
    }

    private fun popUp(screen: EmptyFragment): WebView {
        val transport = WebView(activity).WebViewTransport()
        // The WebViewTransport travels in the message's obj. onCreateWindow is expected to put the
        // new view into it, and popUp then reads it back.
        val message = Handler(Looper.getMainLooper()).obtainMessage(0, transport)
        (screen.webViews[0] as AuthWebView).chromeClient.onCreateWindow(screen.webViews[0], false, true, message)
        // !! fails the test if onCreateWindow set no view in the transport.
        return transport.webView!!
    }

    @Test
    fun theLinkLoadsAndItsOpenTimeIsTracked() {
        val screen = webScreen()
        assertEquals("https://x.test/start", shadowOf(screen.webViews.single()).lastLoadedUrl)
        val event = analyticsLog().single { it.contains("first_url_open_time") }
        // The pattern accepts a single digit 0, 1 or 2 after up to three non-digits, as in
        // "time=1", so the logged open time must be a small whole number.
        assertTrue(event, Regex("time\\D{0,3}[0-2]\\b").containsMatchIn(event))
    }

    @Test
    fun linksStayInTheViewOrGoToAnotherApp() {
        val webView = webScreen().webViews[0]
        val client = shadowOf(webView).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://x.test/next"))
        assertEquals("https://x.test/next", shadowOf(webView).lastLoadedUrl)
        assertNull(shadowOf(activity.application).nextStartedActivity)
        // A mailto link is expected to leave the WebView and start an activity with the link as
        // its data.
        client.shouldOverrideUrlLoading(webView, "mailto:a@x.test")
        assertEquals("mailto:a@x.test", shadowOf(activity.application).nextStartedActivity.dataString)
        // An OAuth error URL from m.facebook.com is expected to be swallowed: the call returns
        // true, nothing is started and the last loaded URL stays the same.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://m.facebook.com/oauth/error?x=1"))
        assertNull(shadowOf(activity.application).nextStartedActivity)
        assertEquals("https://x.test/next", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun popupsOpenAndClose() {
        val screen = webScreen()
        val popup = popUp(screen)
        assertEquals(listOf(screen.webViews[0], popup), screen.webViews)
        assertTrue(popup.parent === screen.requireView())
        // Popups follow the same link rule: a tel link is handled and passed on to the system.
        assertTrue(shadowOf(popup).webViewClient.shouldOverrideUrlLoading(popup, "tel:123"))
        assertEquals("tel:123", shadowOf(activity.application).nextStartedActivity.dataString)
        (popup as AuthWebView).chromeClient.onCloseWindow(popup)
        assertEquals(1, screen.webViews.size)
        assertNull(popup.parent)
    }

    @Test
    fun backWalksHistoryThenPopupsThenLeaves() {
        val screen = webScreen()
        val main = screen.webViews[0]
        shadowOf(main).pushEntryToHistory("https://x.test/start")
        shadowOf(main).pushEntryToHistory("https://x.test/second")
        val popup = popUp(screen)
        // The expected back order is: the first press closes the popup, the second goes back in
        // the main view's two-entry history, and the third finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, screen.webViews.size)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(main).goBackInvocations)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertNull(popup.parent)
    }

    @Test
    fun aPickedOrCancelledFileReachesThePage() {
        val screen = webScreen()
        val webView = screen.webViews[0] as AuthWebView
        var picked: Array<Uri>? = null
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        }
        webView.chromeClient.onShowFileChooser(webView, ValueCallback { picked = it }, params)
        val request = shadowOf(activity).nextStartedActivityForResult
        // The result is routed back by this same request code, so the callback receives the picked
        // URI.
        assertEquals(1001, request.requestCode)
        val file = Uri.parse("content://files/1")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(file))
        assertEquals(listOf(file), picked?.toList())
        webView.chromeClient.onShowFileChooser(webView, ValueCallback { picked = it }, params)
        // A cancelled result with no data is expected to call the callback with null.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(picked)
    }

    @Test
    fun aDownloadGoesToTheSystem() {
        val screen = webScreen()
        // The download is handed off as an ACTION_VIEW intent for its URL.
        screen.webViewClient.onDownloadStart("https://x.test/file.pdf", "ua", "", "application/pdf", 10L)
        val intent = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://x.test/file.pdf", intent.dataString)
    }
}
