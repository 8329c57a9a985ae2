// Stand-in for Kotlin Results (a source and the helper that unwraps them) and AndroidX activity-result callers and launchers.
package results

fun interface ResultSource {
    fun current(): Any?
}

object ResultUnwrapper {
    /** The value of a [Result] (its failure is thrown); any other value as it is. */
    fun unwrap(value: Any?): Any? = if (value is Result<*>) value.getOrThrow() else value
}

class ResultCaller

class ResultLauncher
