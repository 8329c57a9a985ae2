// Stand-in for Kotlin's function types (Function0, two-argument functions) and the function values handed to Stripe's composables.
package functions

interface TwoArgFunction<in A, in B, out R> {
    operator fun invoke(a: A, b: B): R
}

class MenuSpec

class ErrorScope

fun interface Thunk {
    fun invoke(): Any?
}
