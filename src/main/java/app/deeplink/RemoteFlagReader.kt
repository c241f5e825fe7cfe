package app.deeplink

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import kotlinx.coroutines.tasks.await

/**
 * Reads remote boolean flags.
 */
class RemoteFlagReader(private val remoteConfig: FirebaseRemoteConfig) {

    /**
     * The result is true only for a value matching TRUE_REGEX and false for one matching
     * FALSE_REGEX. The active value is checked first, then config.defaultConfigs.
     */
    suspend fun getRemoteBoolean(key: String): Boolean {
        remoteConfig.fetchAndActivate().await()
        val config = remoteConfig.handler
        val active = config.activeConfigs
        val activeStr = ConfigGetParameterHandler.getStringFromCache(active, key)
        if (null != activeStr) {
            when {
                ConfigGetParameterHandler.TRUE_REGEX.matcher(activeStr).matches() -> {
                    // callListeners is called only when the active value decides, never for defaults.
                    config.callListeners(ConfigGetParameterHandler.getConfigsFromCache(active), key)
                    return true
                }

                ConfigGetParameterHandler.FALSE_REGEX.matcher(activeStr).matches() -> {
                    config.callListeners(ConfigGetParameterHandler.getConfigsFromCache(active), key)
                    return false
                }
            }
        }
        // An active value that is neither true nor false falls back to the defaults
        val defaultStr = ConfigGetParameterHandler.getStringFromCache(config.defaultConfigs, key)
        return if (null != defaultStr) {
            when {
                ConfigGetParameterHandler.TRUE_REGEX.matcher(defaultStr).matches() -> true
                ConfigGetParameterHandler.FALSE_REGEX.matcher(defaultStr).matches() -> false
                else -> {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean", key)
                    )
                    // A default matching neither pattern gives false, the same as a missing key.
                    false
                }
            }
        } else {
            Log.w(
                "FirebaseRemoteConfig",
                String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean", key)
            )
            false
        }
    }

}
