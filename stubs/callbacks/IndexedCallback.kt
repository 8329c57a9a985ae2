// Stand-in for an app listener lambda picked by index; as a predicate it matches listeners of its own index.
// Stand-in for Compose's selection adjustment.
package callbacks

data class IndexedCallback(val index: Int) : (Any?) -> Boolean {
    override fun invoke(listener: Any?) = listener == this
}

/** Adjusts a packed selection in [text]. */
fun interface CallbackHolder {
    fun adjust(text: String, selection: Long): Long
}
