package functions

import androidx.lifecycle.ViewModelStoreOwner
import android.view.ViewGroup
import com.lorvovo.lbuff.alo.es.presentation.EmptyFragment
import handlers.CloseWindowHandler

/** Kind 8 closes the web screen's top popup; kind 9 gives the view-model store of the lazy owner. */
class IndexedSupplier(private val kind: Int, private val captured: Any) : CloseWindowHandler {
    override fun invoke(): Any? {
        if (kind == 9) return ((captured as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        val webViews = (captured as EmptyFragment).webViews
        if (webViews.size > 1) {
            val popup = webViews.removeAt(webViews.size - 1)
            (popup.parent as? ViewGroup)?.removeView(popup)
            popup.destroy()
        }
        return Unit
    }
}
