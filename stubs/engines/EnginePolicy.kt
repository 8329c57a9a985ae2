// Stand-in for Tink's engine factory policy (package-private in Tink): makes a JCA engine for an algorithm.
package engines

interface EnginePolicy {
    fun getInstance(algorithm: String): Any?
}
