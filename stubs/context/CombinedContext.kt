// Stand-in for Kotlin's internal CombinedContext: a coroutine context of an outer element and the rest.
package context

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** A context of the outer element and the rest; lookups find the outer element first. */
data class CombinedContext(val element: CoroutineContext.Element, val rest: CoroutineContext) : CoroutineContext {
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = element[key] ?: rest[key]

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(rest.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (element.key == key) return rest
        val left = rest.minusKey(key)
        return when {
            left === rest -> this
            left === EmptyCoroutineContext -> element
            else -> CombinedContext(element, left)
        }
    }
}
