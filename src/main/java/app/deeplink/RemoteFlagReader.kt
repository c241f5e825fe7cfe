package app.deeplink

import android.util.Log
import kotlinx.coroutines.tasks.await

/**
 * Reads remote boolean flags.
 */
class RemoteFlagReader(private val remoteConfig: h9.b_2) {

    /**
     * The result is true only for a value matching e and false for one matching f. The active
     * value is checked first, then config.d.
     */
    suspend fun getRemoteBoolean(key: String): Boolean {
        remoteConfig.a().await()
        val config = remoteConfig.f
        val active = config.c
        val activeStr = i9.i_2.c(active, key)
        if (null != activeStr) {
            when {
                i9.i_2.e.matcher(activeStr).matches() -> {
                    // config.a is called only when the active value decides, never for defaults.
                    config.a(i9.i_2.b(active), key)
                    return true
                }

                i9.i_2.f.matcher(activeStr).matches() -> {
                    config.a(i9.i_2.b(active), key)
                    return false
                }
            }
        }
        // An active value that is neither true nor false falls back to the defaults
        val defaultStr = i9.i_2.c(config.d, key)
        return if (null != defaultStr) {
            when {
                i9.i_2.e.matcher(defaultStr).matches() -> true
                i9.i_2.f.matcher(defaultStr).matches() -> false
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
