package prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

interface StartTimeProvider

/** The app's preferences, where the start time is recorded. */
class PreferencesStore(context: Context) : StartTimeProvider {
    @JvmField
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
