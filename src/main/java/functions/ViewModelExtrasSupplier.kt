/*
 * Serves one of two view-model inputs, chosen by kind. Kind 2 reads creation extras from the
 * lazily resolved owner. Any other kind builds a factory that asks the fragment's Koin container
 * for an instance of the requested class.
 */
package functions

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoin

/** Kind 2 gives the owner's creation extras; kind 3 a factory that resolves view models through the container. */
class ViewModelExtrasSupplier(private val fragment: Fragment?, private val kind: Int, private val owner: Lazy<*>) : () -> Any {
    override fun invoke(): Any = if (kind == 2) {
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    } else {
        object : ViewModelProvider.Factory {
            /**
             * The fragment is dereferenced only when create runs, so a null fragment fails with
             * NullPointerException at that point rather than when the factory is made.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T = fragment!!.getKoin().get(modelClass.kotlin)
        }
    }
}
