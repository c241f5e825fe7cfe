package com.lorvovo.lbuff.alo.es.presentation

import androidx.activity.OnBackPressedCallback

/** Back on the web screen: the last web view's history first, then its popups, then leaving. */
class BackPressedCallback(private val fragment: EmptyFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val webView = fragment.webViews.last()
        when {
            webView.canGoBack() -> webView.goBack()
            fragment.webViews.size > 1 -> fragment.clickHandler.invoke()
            else -> {
                isEnabled = false
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
