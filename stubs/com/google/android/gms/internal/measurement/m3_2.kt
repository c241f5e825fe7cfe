// Stand-in for a minified thread-local holder (Compose's SnapshotThreadLocal role): each thread starts from the initial value.
package com.google.android.gms.internal.measurement

class m3_2(val kind: Int, private val initial: Any?) : ThreadLocal<Any?>() {
    override fun initialValue(): Any? = initial
}
