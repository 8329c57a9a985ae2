// Stand-in for a precondition helper that throws the failure it names.
package checks

object Failures {
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}
