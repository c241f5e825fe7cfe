// Stand-in for a minified GMS measurement helper: reads a value as a boolean flag.
package com.google.android.gms.internal.measurement

object i3_2 {
    /** A Boolean as it is; any other value by its text, true only for "true" in any case. */
    @JvmStatic
    fun a(value: Any): Boolean = value as? Boolean ?: value.toString().toBoolean()
}
