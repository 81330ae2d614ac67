// Stands in for navigation internals that the merged lambdas a1_2 and b1_2 (library cases: NavController's
// deep-link NavOptions builder, Navigator.navigate's entry mapping, FragmentNavigator's observer) reach and
// no public API gives: a destination and its graph, the controller, the NavOptions builder's fields, a
// navigator and its back-stack state, a back-stack entry. Only the members those lambdas use.
package nav

import android.os.Bundle

/** NavDestination. */
open class Destination {
    @JvmField var parent: DestinationGraph? = null
    @JvmField var id: Int = 0

    /** NavDestination.addInDefaultArgs. */
    open fun withDefaultArgs(args: Bundle?): Bundle? = args

    companion object {
        @JvmField val baseMarker = Any()
    }
}

/** NavGraph. */
open class DestinationGraph : Destination() {
    @JvmField var startDestination: Destination? = null

    /** NavGraph.findStartDestination: the first start destination that is not a graph. */
    fun findStartDestination(): Destination {
        var node: Destination = this
        while (node is DestinationGraph) node = node.startDestination ?: return node
        return node
    }

    companion object {
        @JvmField val graphMarker = Any()
    }
}

/** NavController, holding its implementation. */
class ControllerHolder(@JvmField val controller: Controller) {
    /** NavController's implementation: its graph and current destination. */
    class Controller(private val graph: DestinationGraph, private val current: Destination?) {
        fun graph(): DestinationGraph = graph
        fun currentDestination(): Destination? = current
    }
}

/** NavOptionsBuilder: its animation values and pop-up-to target. */
class OptionsBuilder {
    class Values {
        @JvmField var primaryValue: Int = -1
        @JvmField var secondaryValue: Int = -1
    }

    @JvmField val values = Values()
    @JvmField var targetId: Int = -1
    @JvmField var targetChosen: Boolean = false
}

/** Navigator.Extras / NavOptions as Navigator.navigate passes them on. */
class NavigateOptions

/** NavBackStackEntry. */
class StackEntry(@JvmField val destination: Destination?, private val args: Bundle?) {
    fun arguments(): Bundle? = args
}

/** Navigator, and its NavigatorState that creates back-stack entries. */
abstract class Router {
    abstract fun route(destination: Destination, args: Bundle?, options: NavigateOptions?): Destination?
    abstract fun entries(): Entries

    interface Entries {
        fun create(destination: Destination, args: Bundle?): StackEntry
    }
}
