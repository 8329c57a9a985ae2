// Stand-in for an obfuscated Compose effect: job [a] over [b] and [c].
package G

class L0_2(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?)
