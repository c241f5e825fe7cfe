// Stand-in for Facebook SDK's CrashShieldHandler: a class whose code crashed is switched off until reset, and the crash is logged.
package safety

import android.util.Log
import java.util.Collections

object CrashShield {
    private val crashed = Collections.synchronizedSet(HashSet<Class<*>>())

    @JvmStatic
    fun isDisabled(owner: Class<*>) = owner in crashed

    @JvmStatic
    fun handle(owner: Class<*>, error: Throwable) {
        crashed.add(owner)
        Log.w("CrashShield", "Disabled ${owner.name} after a crash", error)
    }

    @JvmStatic
    fun reset() = crashed.clear()
}
