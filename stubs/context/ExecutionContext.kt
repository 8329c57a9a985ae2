// Stand-in for Kotlin's coroutine context: an indexed set of elements, one per key.
package context

interface ExecutionContext {
    operator fun get(key: Any): ContextElement?

    /** This context without the element of the key. */
    fun minusKey(key: Any): ExecutionContext
}

/** An element of a context, itself a context that holds only it. */
open class ContextElement(val key: Any, private val name: String) : ExecutionContext {
    override fun get(key: Any) = if (key == this.key) this else null

    override fun minusKey(key: Any) = if (key == this.key) EmptyExecutionContext.INSTANCE else this

    override fun toString() = name
}

class EmptyExecutionContext private constructor() : ExecutionContext {
    override fun get(key: Any): ContextElement? = null

    override fun minusKey(key: Any) = this

    companion object {
        val INSTANCE = EmptyExecutionContext()
    }
}

/** A context of the outer element and the rest; lookups find the outer element first. */
data class CombinedExecutionContext(val element: ContextElement, val rest: ExecutionContext) : ExecutionContext {
    override fun get(key: Any) = element[key] ?: rest[key]

    override fun minusKey(key: Any): ExecutionContext {
        if (element.key == key) return rest
        val left = rest.minusKey(key)
        return when {
            left === rest -> this
            left === EmptyExecutionContext.INSTANCE -> element
            else -> CombinedExecutionContext(element, left)
        }
    }
}

class InterceptorKey private constructor() {
    companion object {
        val INSTANCE = InterceptorKey()
    }
}

open class InterceptorElement(name: String) : ContextElement(InterceptorKey.INSTANCE, name)
