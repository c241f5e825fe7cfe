// Stand-in for the remote config client: fetch completes at once; values are the app's shipped defaults and the active values set before start.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import org.xmlpull.v1.XmlPullParser
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig(context: Context, defaultsXml: Int) {
    /** The active values and the defaults. */
    @JvmField
    val handler = ConfigGetParameterHandler(HashMap(ACTIVE), readDefaults(context, defaultsXml))

    /** Fetches and activates; with no server the active values are already in place. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    companion object {
        /** Active values as a fetch would bring them; a test or a try sets them before start. */
        @JvmField
        val ACTIVE: MutableMap<String, String> = ConcurrentHashMap()

        /** Reads a defaults map: <defaultsMap><entry><key>k</key><value>v</value></entry>... */
        private fun readDefaults(context: Context, xml: Int): Map<String, String> {
            val defaults = HashMap<String, String>()
            val parser = context.resources.getXml(xml)
            var key: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                if (parser.name == "key") key = parser.nextText()
                else if (parser.name == "value" && key != null) defaults[key] = parser.nextText()
            }
            return defaults
        }
    }
}
