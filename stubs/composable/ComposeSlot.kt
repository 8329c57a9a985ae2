// Stand-in for Compose's composable lambda: a keyed block.
package composable

class ComposeSlot(val key: Int, val tracked: Boolean, val block: () -> Any?) : () -> Any? {
    override fun invoke(): Any? = block()
}
