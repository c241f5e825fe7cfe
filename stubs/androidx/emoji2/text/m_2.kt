// Stand-ins under minified names for emoji2's FontRequestEmojiCompatConfig (m_2) and DefaultEmojiCompatConfig's API 28 (d_2) and API 19 (c_2) signature helpers.
package androidx.emoji2.text

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import androidx.appcompat.widget.r_2
import signing.SignatureProvider

class m_2(val context: Context, val fontRequest: r_2)

class d_2 : SignatureProvider {
    override fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature> =
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo!!.apkContentsSigners
}

class c_2 : SignatureProvider {
    @Suppress("DEPRECATION")
    override fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature> =
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures!!
}
