// Stand-in for Compose's saveable state holder and registries.
package saveable

/** What a saver is given; saving only needs it to be there. */
open class SaveScope

/** Saves the values of its providers, keyed like the providers. */
class StateRegistry {
    val providers = LinkedHashMap<String, () -> Any?>()

    fun saveAll(): Map<String, List<Any?>> = providers.mapValues { listOf(it.value()) }
}

class StateHolder {
    val savedStates = LinkedHashMap<Any?, Map<String, List<Any?>>>()
    val registries = StateRegistryMap()
}

/**
 * An open-addressing map laid out like AndroidX's scatter map: `metadata` holds one byte per slot, eight a word,
 * 0x80 (high bit set) when free and the hash's low seven bits when taken, then a 0xFF sentinel after the last slot.
 * The capacity is 2^n - 1, so the last word read holds seven slots.
 */
class StateRegistryMap(capacity: Int = 7) {
    var keys = arrayOfNulls<Any?>(0)
        private set
    var values = arrayOfNulls<Any?>(0)
        private set
    var metadata = LongArray(0)
        private set
    var size = 0
        private set

    init {
        allocate(capacity)
    }

    private fun allocate(capacity: Int) {
        keys = arrayOfNulls(capacity)
        values = arrayOfNulls(capacity)
        metadata = LongArray((capacity + 15) shr 3) { -0x7f7f7f7f7f7f7f80L }
        mark(capacity, 0xFF)
    }

    private fun mark(slot: Int, byte: Int) {
        val shift = (slot and 7) shl 3
        val word = slot shr 3
        metadata[word] = metadata[word] and (0xFFL shl shift).inv() or (byte.toLong() shl shift)
    }

    private fun taken(slot: Int) = metadata[slot shr 3] ushr ((slot and 7) shl 3) and 0x80L == 0L

    operator fun set(key: Any, value: Any?) {
        val capacity = keys.size
        val hash = key.hashCode()
        // Probes one slot at a time, wrapping modulo capacity, unlike AndroidX's scatter map,
        // which probes groups of eight slots.
        var slot = (hash ushr 7) % capacity
        while (taken(slot)) {
            if (keys[slot] == key) {
                values[slot] = value
                return
            }
            slot = (slot + 1) % capacity
        }
        // Keeps at least one slot in eight free, growing to 2^(n+1) - 1 slots first when full.
        if (size >= capacity * 7 / 8) {
            val entries = (0 until capacity).filter(::taken).map { keys[it]!! to values[it] }
            allocate(capacity * 2 + 1)
            size = 0
            for ((k, v) in entries) set(k, v)
            set(key, value)
            return
        }
        keys[slot] = key
        values[slot] = value
        mark(slot, hash and 0x7F)
        size++
    }
}
