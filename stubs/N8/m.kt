// Stand-in for Kotlin's SequencesKt.
package N8

object m {
    /** generateSequence: [seed], then [next] of each element until it gives null. */
    fun n0(seed: Any?, next: F8.c_2): Sequence<Any?> = generateSequence(seed) { next.invoke(it) }
}
