// Stand-in for Compose UI modifier nodes: composition locals a node reads and the phases invalidated on it.
package nodes

/** A composition local key with the value seen where none is provided. */
class Local<T>(val default: T)

/** A modifier node: the locals provided to it and the phases invalidated on it, in order. */
open class ModifierNode {
    val locals = HashMap<Local<*>, Any?>()
    val invalidated = ArrayList<String>()
}

object NodeHelpers {
    @Suppress("UNCHECKED_CAST")
    fun <T> currentValueOf(node: ModifierNode, local: Local<T>): T =
        if (local in node.locals) node.locals[local] as T else local.default

    fun invalidateMeasure(node: ModifierNode) { node.invalidated.add("measure") }

    fun invalidateLayout(node: ModifierNode) { node.invalidated.add("layout") }

    fun invalidateDraw(node: ModifierNode) { node.invalidated.add("draw") }
}
