// Stand-in for Kotlin's function types (Function1, Function3).
package F8

fun interface c_2 {
    fun invoke(p0: Any?): Any?
}

fun interface f_2 {
    fun invoke(p0: Any?, p1: Any?, p2: Any?): Any?
}
