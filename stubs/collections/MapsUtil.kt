// Stand-in for Kotlin's collection helpers.
package collections

typealias ArrayDequeList<E> = ArrayDeque<E>

object MapsUtil {
    /** A read-only copy of the map, in its iteration order. */
    fun <K, V> toMap(map: Map<out K, V>): Map<K, V> = LinkedHashMap(map)
}
