// Stand-in for a Compose modifier node that delegates drawing to another node.
package modifiers

import nodes.ModifierNode

class ModifierOwner(val delegate: ModifierNode?)
