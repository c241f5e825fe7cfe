// Stand-ins for androidx.navigation's NavDestination, NavGraph, NavController, NavBackStackEntry and the NavOptions builders.
package navigation

import android.content.Context
import androidx.navigation.NavController

open class Destination(@JvmField val id: Int) {
    @JvmField var parent: DestinationGraph? = null
}

class DestinationGraph(id: Int) : Destination(id) {
    @JvmField var startId = 0
    private val nodes = mutableMapOf<Int, Destination>()

    fun addDestination(node: Destination) {
        node.parent = this
        nodes[node.id] = node
    }

    /** A child of this graph, or with [searchParents] one of an enclosing graph. */
    fun findNode(id: Int, searchParents: Boolean): Destination? =
        nodes[id] ?: if (searchParents) parent?.findNode(id, true) else null
}

open class NavigationController(context: Context) : NavController(context)

class BackStackEntry

class OptionsBuilder {
    @JvmField var launchSingleTop = false
    @JvmField var restoreState = false
}

/** -1 means the default animation. */
class AnimOptions {
    @JvmField var enter = -1
    @JvmField var exit = -1
}

class PopUpToOptions {
    @JvmField var inclusive = false
}
