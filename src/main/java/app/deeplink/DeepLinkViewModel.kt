/*
 * Turns a stored attribution result into a link and publishes it as UI state. startResolving
 * launches a coroutine that polls PrefsStorage until a non-Idle DeepLinkAction appears. It then
 * fetches the campaign or organic template from remote config, fills its placeholders from stored
 * preferences, saves the result as "initial_link" and logs each step through EventLogger.
 * liveResult starts at Loading and, for an Idle, Campaign or Organic action, ends at Ready or
 * NoLink. storage, linkStore.storage and campaignStore.storage are cast to PrefsStorage, so any
 * other implementation throws ClassCastException.
 */
package app.deeplink

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import attribution.DeepLinkAction
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.onesignal.OneSignal
import events.EventLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import links.CampaignStore
import links.LinkStore
import preferences.AppStorage
import preferences.PrefsStorage
import session.SessionModule
import java.util.concurrent.TimeUnit

/**
 * Handles deep link resolution and builds tracking links.
 */
class DeepLinkViewModel(
    private val storage: AppStorage,
    private val remoteConfig: FirebaseRemoteConfig,
    private val linkStore: LinkStore,
    private val campaignStore: CampaignStore,
    private val resolver: DeepLinkResolver,
    private val flags: RemoteFlagReader,
    private val analytics: SessionModule,
) : ViewModel() {

    /**
     * Holds LinkUiState values. It is written with .value, which is allowed only on the main
     * thread; viewModelScope runs on the main dispatcher.
     */
    private val _result = MutableLiveData<Any>(LinkUiState.Loading)
    val liveResult: LiveData<Any> = _result

    fun startResolving() {
        // The coroutine is cancelled when the ViewModel is cleared. Calling this twice starts two
        // independent pollers.
        viewModelScope.launch { handleDeepLinkResult(awaitDeepLinkResult()) }
    }

    /* ── handling the attribution result ───────────────────────────────────── */

    private suspend fun handleDeepLinkResult(action: DeepLinkAction) {
        // Only Campaign and Organic build a link. Idle, meaning the polling timed out, sets
        // NoLink, and any other action leaves the state at Loading.
        val url = when (action) {
            is DeepLinkAction.Campaign -> buildNonOrganicLink(action.campaign)
            is DeepLinkAction.Organic -> buildOrganicLink()
            else -> {
                if (action is DeepLinkAction.Idle) {
                    _result.value = LinkUiState.NoLink
                }
                return
            }
        }
        // A blank URL, such as the "" that getRemoteString returns for a missing key, is shown as
        // NoLink.
        _result.value = if (!url.isBlank()) LinkUiState.Ready(url) else LinkUiState.NoLink
    }

    /** Polls the stored attribution result once a second for up to 15 seconds. */
    private suspend fun awaitDeepLinkResult(): DeepLinkAction {
        var action: DeepLinkAction = DeepLinkAction.Idle
        // At most 15 reads are made, at 15000, 14000 … 1000 ms remaining. Each miss, the last one
        // included, is followed by a one-second delay, so a timeout takes about 15 s.
        var remainingMs = 15000
        while (remainingMs > 0) {
            action = (storage as PrefsStorage).readDeepLinkAction()
            if (action != DeepLinkAction.Idle) {
                break
            }
            remainingMs -= 1000
            delay(1000L)
        }
        return action
    }

    /* ── building non-organic link ─────────────────────────────────────────── */

    private suspend fun buildNonOrganicLink(campaign: String): String {
        val template = getRemoteString("nonOrganic")

        // If "start_time" was never stored it reads as 0, and the elapsed time becomes the whole
        // epoch offset.
        val elapsedMs = System.currentTimeMillis() - (storage as PrefsStorage).prefs.getLong("start_time", 0L)
        val elapsedSec = TimeUnit.MILLISECONDS.toSeconds(elapsedMs)
        EventLogger.log(analytics, "backend_received_time", mutableMapOf("time" to elapsedSec))
        EventLogger.log(analytics, "backend_url", mutableMapOf("url" to template))

        var url = template
        // For "c1_offerA_x_y", parts is [c1, offerA, x, y]. {sub1} becomes x and {sub2} becomes y,
        // while {sub3} through {sub7} stay unreplaced.
        val parts = campaign.split("_")
        for (i in 0 until 7) {
            if (parts.size - 2 > i) {
                url = url.replace("{sub${i + 1}}", parts[i + 2])
            }
        }
        // split always returns at least one element, so {client_id} is always substituted.
        if (parts.isNotEmpty()) {
            url = url.replace("{client_id}", parts[0])
        }
        if (parts.size > 1) {
            url = url.replace("{offer_name}", parts[1])
        }
        val linkPrefs = (linkStore.storage as PrefsStorage).prefs
        // Each getString(..., null).toString() inserts the text "null" when the key is absent.
        url = url.replace("{bundle}", linkStore.context.packageName)
            .replace("{razrab10}", "razrab10")
            .replace("{advertising_id}", linkPrefs.getString("advertising_id", null).toString())
            .replace("{appsdv}", linkPrefs.getString("app_id", null).toString())
            .replace("{media_source}", linkPrefs.getString("media_source", null).toString())
            .replace(
                "{appsflyer_id}",
                (if (linkPrefs.getString("appsflyer_id", null) == null) linkPrefs.getString("user_id", null)
                else linkPrefs.getString("appsflyer_id", null)).toString()
            )
        if (parts.size > 1) {
            // The OneSignal tag is set only when the campaign has a second segment.
            OneSignal.User.addTag("offer_name", parts[1])
        }
        (storage as PrefsStorage).prefs.edit().putString("initial_link", url).apply()
        EventLogger.log(analytics, "first_url", mutableMapOf("url" to url))

        return url
    }

    /* ── building organic link ─────────────────────────────────────────────── */

    private suspend fun buildOrganicLink(): String {
        val template = getRemoteString("organic")

        val elapsedMs = System.currentTimeMillis() - (storage as PrefsStorage).prefs.getLong("start_time", 0L)
        val elapsedSec = TimeUnit.MILLISECONDS.toSeconds(elapsedMs)
        EventLogger.log(analytics, "backend_received_time", mutableMapOf("time" to elapsedSec))
        EventLogger.log(analytics, "backend_url", mutableMapOf("url" to template))

        // The organic link takes its package name from campaignStore rather than linkStore. It has
        // no sub or campaign placeholders, and {appsflyer_id} comes only from "user_id".
        var url = template
            .replace("{bundle}", campaignStore.context.packageName)
            .replace("{razrab10}", "razrab10")
        val campaignPrefs = (campaignStore.storage as PrefsStorage).prefs
        url = url
            .replace("{advertising_id}", campaignPrefs.getString("advertising_id", null).toString())
            .replace("{appsflyer_id}", campaignPrefs.getString("user_id", null).toString())
            .replace("{appsdv}", campaignPrefs.getString("app_id", null).toString())
        (storage as PrefsStorage).prefs.edit().putString("initial_link", url).apply()
        EventLogger.log(analytics, "first_url", mutableMapOf("url" to url))

        return url
    }

    /* ── remote string */

    private suspend fun getRemoteString(key: String): String {
        // Suspends until the task from fetchAndActivate() completes. If that task fails, await
        // throws.
        remoteConfig.fetchAndActivate().await()
        // This reads the fetched configs through the handler's internal caches.
        val config = remoteConfig.handler
        val active = config.activeConfigs
        val activeStr = ConfigGetParameterHandler.getStringFromCache(active, key)
        // An active value wins, and callListeners is called only in that case. Otherwise the value
        // comes from config.defaultConfigs, and a missing key gives "" with a warning.
        return if (null != activeStr) {
            // Listeners are notified only when an active value is used.
            config.callListeners(ConfigGetParameterHandler.getConfigsFromCache(active), key)
            activeStr
        } else {
            // When neither the active nor the default config has the key, the result is "".
            ConfigGetParameterHandler.getStringFromCache(config.defaultConfigs, key) ?: run {
                Log.w(
                    "FirebaseRemoteConfig",
                    String.format("No value of type '%s' exists for parameter key '%s'.", "String", key)
                )
                ""
            }
        }
    }

}
