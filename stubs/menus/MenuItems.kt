// Stand-in for a text context menu's items and its open session.
package menus

data class MenuItems(val labels: List<String>) {
    companion object {
        val EMPTY = MenuItems(emptyList())
    }
}

class MenuSession {
    var isOpen = true
        private set

    fun close() { isOpen = false }
}
