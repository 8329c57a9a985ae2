// Stand-in for Kotlin's Pair (j_2) and Unit (z_2).
package r8

class j_2(@JvmField val l: Any?, @JvmField val m: Any?)

object z_2 {
    @JvmField
    val a: z_2 = this
}
