package app.deeplink

import android.content.Context
import attribution.AttributionClient
import preferences.AppStorage
import preferences.PrefsStorage

/**
 * The attribution SDK's interop: starts it when created and stores what it reports where
 * PrefsStorage.readDeepLinkAction() reads it, with the ids that the link templates use.
 */
class DeepLinkResolver(context: Context, storage: AppStorage) {
    init {
        val prefs = (storage as PrefsStorage).prefs
        AttributionClient.start(context) { data ->
            val editor = prefs.edit()
            for (key in IDS) data[key]?.let { editor.putString(key, it) }
            val campaign = data["campaign"]
            if (campaign != null) editor.putString(CAMPAIGN, campaign).putString(ACTION, CAMPAIGN)
            else editor.putString(ACTION, ORGANIC)
            editor.apply()
        }
    }

    companion object {
        const val ACTION = "deep_link_action"
        const val CAMPAIGN = "campaign"
        const val ORGANIC = "organic"
        val IDS = listOf("advertising_id", "app_id", "media_source", "appsflyer_id", "user_id")
    }
}
