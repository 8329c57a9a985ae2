// Stand-in for Compose's context menu group: the items a menu shows, in order.
package menugroup

import composable.ComposeSlot

class GroupState {
    val items = ArrayList<Any>()

    data class Item(val label: () -> String, val icon: ComposeSlot?, val onClick: () -> Any?)

    companion object {
        /** Adds a labelled item; [mask] is the caller's defaults mask. */
        fun addItem(group: GroupState, label: () -> String, icon: ComposeSlot?, onClick: () -> Any?, mask: Int) {
            group.items += Item(label, icon, onClick)
        }
    }
}

enum class DividerKind { instance }
