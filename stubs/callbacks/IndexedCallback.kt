// Stand-in for app callbacks: a listener lambda picked by index (as a predicate it matches its own index) and Compose's selection adjustment.
package callbacks

data class IndexedCallback(val index: Int) : (Any?) -> Boolean {
    override fun invoke(listener: Any?) = listener == this
}

/** Adjusts a packed selection in [text]. */
fun interface CallbackHolder {
    fun adjust(text: String, selection: Long): Long
}
