// Stand-ins for androidx.navigation's NavDestination, NavGraph (whose findNode(id, searchParents) is package-private in 2.3.5), NavBackStackEntry and NavOptionsBuilder (restoreState came after 2.3.5).
package navigation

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

class BackStackEntry

class OptionsBuilder {
    @JvmField var launchSingleTop = false
    @JvmField var restoreState = false
}
