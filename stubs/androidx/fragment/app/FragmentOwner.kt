// Stand-in for fragment-ktx's viewModels() ownerProducer lambda: kind 1 gives the fragment itself.
package androidx.fragment.app

import androidx.lifecycle.ViewModelStoreOwner

class FragmentOwner(private val kind: Int, private val fragment: Fragment) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment
}
