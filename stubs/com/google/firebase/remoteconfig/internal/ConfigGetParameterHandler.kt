// Stand-in for the remote config value handler: active and default caches, value lookup, boolean patterns, listeners.
package com.google.firebase.remoteconfig.internal

import java.util.regex.Pattern

class ConfigGetParameterHandler(@JvmField val activeConfigs: Map<String, String>, @JvmField val defaultConfigs: Map<String, String>) {
    /** Called with (key, value) each time an active value is used. */
    val listeners = mutableListOf<(String, String?) -> Unit>()

    fun callListeners(config: Map<String, String>, key: String) = listeners.forEach { it(key, config[key]) }

    companion object {
        @JvmField val TRUE_REGEX: Pattern = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE)
        @JvmField val FALSE_REGEX: Pattern = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE)

        @JvmStatic fun getStringFromCache(cache: Map<String, String>, key: String): String? = cache[key]

        @JvmStatic fun getConfigsFromCache(cache: Map<String, String>): Map<String, String> = cache
    }
}
