// Stand-in for GMS Wrappers.packageManager(context): the served PackageManagerWrapper, with getPackageInfo also taking (flags, packageName).
package packages

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.google.android.gms.common.wrappers.PackageManagerWrapper

object PackageManagerWrappers {
    @JvmStatic
    fun of(context: Context) = FlagsFirst(context)

    class FlagsFirst(context: Context) : PackageManagerWrapper(context) {
        @Throws(PackageManager.NameNotFoundException::class)
        fun getPackageInfo(flags: Int, packageName: String): PackageInfo = getPackageInfo(packageName, flags)
    }
}
