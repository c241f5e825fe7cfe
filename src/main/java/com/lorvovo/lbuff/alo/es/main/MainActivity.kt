/*
 * Hosts the navigation layout, hands each deep-link result to navigation and passes files picked
 * in a web view's file chooser back to that web view. In onCreate, every value from the view
 * model's liveResult goes through onDeepLinkCallback, which stores a Ready link in preferences
 * before running the composite action. Link resolution is started from a lifecycle coroutine that
 * waits until the activity is started. onActivityResult searches the nav host's fragments for
 * result handlers and answers the last web view's file callback.
 */
package com.lorvovo.lbuff.alo.es.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.NavHostFragment
import app.callbacks.CompositeAction
import app.deeplink.DeepLinkViewModel
import app.deeplink.LinkUiState
import com.lorvovo.lbuff.alo.es.R
import ui.ActivityResultHandler
import com.lorvovo.lbuff.alo.es.presentation.EmptyFragment
import app.webview.AuthWebView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity() {

    companion object {
        const val NO_RESULT_CODE = 0
    }

    private val viewModel: DeepLinkViewModel by inject()
    private val preferences: Preferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The observer is bound to this activity, so results arrive only while it is active and
        // the observer is dropped on destroy.
        viewModel.liveResult.observe(this) { result ->
            onDeepLinkCallback(result, onHandleDeeplink = { url ->
                preferences.setDeeplinkUrl(url)
            })
        }

        // withStarted suspends until the state is at least STARTED and the scope is cancelled on
        // destroy; a recreated activity runs onCreate again and starts resolving again.
        lifecycle.coroutineScope.launch {
            lifecycle.handleResults()
        }
    }

    /** Hands a loading result to the navigation, giving a link to [onHandleDeeplink] first. */
    private fun onDeepLinkCallback(result: Any, onHandleDeeplink: (String) -> Unit) {
        // Only a Ready state carries a link; other states skip the save but still reach the
        // action.
        if (result is LinkUiState.Ready) onHandleDeeplink(result.link)
        CompositeAction(13, this).invoke(result)
    }

    /** Starts resolving the deep link once this activity is started. */
    private suspend fun Lifecycle.handleResults() = withStarted { viewModel.startResolving() }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The cast throws if no fragment has this id or it is of another type.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        // Each handler is cast to EmptyFragment, so another handler type throws, and last() throws
        // when its webViews list is empty.
        navHostFragment.childFragmentManager.fragments.filterIsInstance<ActivityResultHandler>().forEach { fragment ->
            val lastWebView = (fragment as EmptyFragment).webViews.last()
            
            if (lastWebView is AuthWebView) {
                val chromeClient = lastWebView.chromeClient
                
                // Deliver the file picked for the web view's file chooser
                if (requestCode == 1001) {
                    val selectedUri = data?.data
                    // A cancelled or empty pick is answered with null, so the page can open the
                    // chooser again.
                    if (resultCode == RESULT_OK && selectedUri != null) {
                        // When no callback is pending, the safe call delivers nothing.
                        chromeClient.filePathCallback?.onReceiveValue(arrayOf(selectedUri))
                    } else {
                        chromeClient.filePathCallback?.onReceiveValue(null)
                    }
                }
            }
        }
        
        // Called after the web view handling so the framework still sees every result.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
