/*
 * Writes the deep link URL into the default shared preferences under "deeplink_url"; apply() saves
 * asynchronously and reports no failure.
 */
package com.lorvovo.lbuff.alo.es.main

import android.content.Context
import android.preference.PreferenceManager

class Preferences(context: Context) {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    fun setDeeplinkUrl(url: String) = prefs.edit().putString("deeplink_url", url).apply()
}
