// Stand-in for the signature lookup that emoji2's DefaultEmojiCompatConfig helpers share.
package signing

import android.content.pm.PackageManager
import android.content.pm.Signature

interface SignatureProvider {
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature>
}
