// Stand-in for Compose's text context menu node and the builder that collects its items.
package textmenu

import menus.MenuItems

/** [provider] adds the node's item labels; [isAttached] is true while the node is in the tree. */
class MenuNode(val provider: (MutableList<String>) -> Unit, val isAttached: Boolean)

object MenuBuilder {
    fun build(node: MenuNode) = MenuItems(ArrayList<String>().also(node.provider))
}
