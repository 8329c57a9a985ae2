// Stand-in for a platform-channel result map: a plain HashMap.
package maps

typealias ResultMap<K, V> = HashMap<K, V>
