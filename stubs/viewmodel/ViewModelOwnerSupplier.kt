// Stand-in for fragment-ktx's `owner by lazy { ownerProducer() }` initializer.
package viewmodel

import androidx.fragment.app.FragmentOwner
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerSupplier(private val ownerProducer: FragmentOwner, private val kind: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
