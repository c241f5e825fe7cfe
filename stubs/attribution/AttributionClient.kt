// Stand-in for the attribution SDK: reports no campaign (organic) unless a test's own call gives it conversion data.
package attribution

import android.content.Context
import android.os.Handler
import android.os.Looper

object AttributionClient {
    /** Conversion data as the SDK would report it ("campaign", "media_source", ids); only a test sets it. */
    @Volatile
    var conversionData: Map<String, String> = emptyMap()

    /** Reports the conversion data on the main thread once started, as the SDK does after its request. */
    fun start(context: Context, listener: (Map<String, String>) -> Unit) {
        val data = conversionData
        Handler(Looper.getMainLooper()).post { listener(data) }
    }
}
