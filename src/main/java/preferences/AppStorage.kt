/*
 * Reads back what DeepLinkResolver writes into the same default preferences. The stored action
 * picks Campaign with the stored campaign text or Organic. Idle covers nothing stored and any
 * other stored value.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.deeplink.DeepLinkResolver
import attribution.DeepLinkAction

/**
 * A marker with no members; DeepLinkResolver casts it to PrefsStorage to reach the preferences.
 */
interface AppStorage

/** The app's preferences, with the attribution result that DeepLinkResolver stores. */
class PrefsStorage(context: Context) : AppStorage {
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun readDeepLinkAction(): DeepLinkAction = when (prefs.getString(DeepLinkResolver.ACTION, null)) {
        // The empty default only matters if a campaign action was stored without a campaign value.
        // The resolver writes both in one edit.
        DeepLinkResolver.CAMPAIGN -> DeepLinkAction.Campaign(prefs.getString(DeepLinkResolver.CAMPAIGN, "")!!)
        DeepLinkResolver.ORGANIC -> DeepLinkAction.Organic
        else -> DeepLinkAction.Idle
    }
}
