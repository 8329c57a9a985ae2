// Stand-in for Kotlin's two-argument function type.
// Stand-in for the function values handed to Stripe's composables.
// Stand-in for Kotlin's Function0.
package functions

interface TwoArgFunction<in A, in B, out R> {
    operator fun invoke(a: A, b: B): R
}

class MenuSpec

class ErrorScope

fun interface Thunk {
    fun invoke(): Any?
}
