// Stand-in for Compose's saveable state holder: holders by key and restored states awaiting a holder.
package registry

class DisposableRegistry(restored: Map<Any?, Any?> = emptyMap()) {
    val keys = HashMap<Any?, SlotHolder>()
    val pending = HashMap(restored)
}

class SlotHolder
