// Stand-in for Compose's toggleable node.
package toggles

class ToggleNode(var checked: Boolean, val onToggle: (Boolean) -> Unit)
