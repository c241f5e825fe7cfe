// Stand-in for androidx.core's FontRequest under a minified name: it builds the served FontRequest.
package androidx.appcompat.widget

import androidx.core.provider.FontRequest

class r_2(authority: String, packageName: String, query: String, certificates: @JvmSuppressWildcards List<List<ByteArray>>) {
    val request = FontRequest(authority, packageName, query, certificates)
}
