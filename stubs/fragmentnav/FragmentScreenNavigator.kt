// Stand-in for androidx.navigation's FragmentNavigator: its back stack, the entries in transition and the per-entry view observer.
package fragmentnav

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import navigation.BackStackEntry

class FragmentScreenNavigator {
    val backStack = mutableListOf<BackStackEntry>()
    val transitioning = mutableSetOf<BackStackEntry>()
}

/** An entry's transition is complete once its view resumes while on the back stack, or is destroyed. */
class EntryLifecycleObserver(private val navigator: FragmentScreenNavigator, private val entry: BackStackEntry) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME && entry in navigator.backStack || event == Lifecycle.Event.ON_DESTROY) {
            navigator.transitioning.remove(entry)
        }
    }
}
