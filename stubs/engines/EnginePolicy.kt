// Stand-in for Tink's engine factory policy: makes a JCA engine for an algorithm and provider.
package engines

import java.security.Provider

fun interface EngineCreator {
    fun getInstance(algorithm: String, provider: Provider?): Any?
}

interface EnginePolicy {
    fun getInstance(algorithm: String): Any?
}
