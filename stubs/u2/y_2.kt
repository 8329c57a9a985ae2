// Stand-in for AndroidX Navigation: destinations, graphs, back-stack entries, navigators and option builders.
package u2

import android.os.Bundle

/** A destination; [defaults] are its arguments' default values. */
open class y_2(@JvmField val id: Int) {
    @JvmField
    var parent: A_2? = null

    @JvmField
    val defaults = Bundle()

    /** The defaults overlaid by [args]; null when both are empty. */
    fun addInDefaultArgs(args: Bundle?): Bundle? =
        if (args == null && defaults.isEmpty) null else Bundle(defaults).apply { args?.let(::putAll) }
}

/** A graph of destinations entered at [startId]. */
class A_2(id: Int, @JvmField val startId: Int) : y_2(id) {
    private val nodes = HashMap<Int, y_2>()

    /**
     * Unlike Navigation's NavGraph, this checks nothing: an id of 0, the graph's own id, or a node
     * that already has another parent are all accepted.
     */
    fun add(node: y_2) {
        node.parent = this
        nodes[node.id] = node
    }

    fun findNode(id: Int): y_2? = nodes[id]
}

object w_2 {
    /** The destination and its parents, innermost first. */
    fun b(destination: y_2): Sequence<y_2> = generateSequence(destination) { it.parent }
}

/** A back-stack entry: destination [m] and its arguments [s]. */
class j_2(@JvmField val m: y_2?, args: Bundle?) {
    @JvmField
    val s = Args(args)

    class Args(private val bundle: Bundle?) {
        /** A copy of the arguments. */
        fun a(): Bundle? = bundle?.let(::Bundle)
    }
}

/** A controller over [graph]; its current destination is the top entry's. */
class NavController(private val graph: A_2) {
    @JvmField
    val backQueue = ArrayList<j_2>()

    fun g(): y_2? = backQueue.lastOrNull()?.m

    fun h(): A_2 = graph
}

class o_2(@JvmField val b: NavController)

class G_2

class NavigatorState {
    /** Creates the entry for [destination] with [args]. */
    fun a(destination: y_2, args: Bundle?) = j_2(destination, args)
}

/** A navigator; by default it navigates to the destination it is given. */
open class S_2(@JvmField val state: NavigatorState = NavigatorState()) {
    open fun navigate(destination: y_2, args: Bundle?, navOptions: G_2?, extras: Any?): y_2? = destination
}

class AnimBuilder {
    @JvmField
    var e = -1

    @JvmField
    var f = -1
}

/** Builds nav options: animations [a], pop-up-to id [d], its saved state [f] and inclusiveness [g]. */
class H_2 {
    @JvmField
    val a = AnimBuilder()

    @JvmField
    var d = -1

    @JvmField
    var f = false

    @JvmField
    var g = false
}

class V_2 {
    @JvmField
    var a = false

    @JvmField
    var b = false
}
