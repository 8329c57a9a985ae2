// Stand-in for Compose's scrollable and scrolling modifier nodes, each caching a computed value.
package scrolling

import nodes.ModifierNode

class ScrollableNode(var cachedValue: Any?) : ModifierNode()

class ScrollingNode(var cachedValue: Any?) : ModifierNode()
