// Stand-in for an AppCompat widget listener: index and position callbacks.
package androidx.appcompat.widget

interface e0_2 {
    fun e(index: Int)

    fun g(index: Int)

    fun i(index: Int, fraction: Float)
}
