// Stand-in for AndroidX Window's consumer adapter: a proxy handler and its subscription.
package sidecar

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.reflect.KClass
import layoutinfo.LayoutCallback

/** Answers a proxied `Consumer`: `accept` casts its value to [kClass] and hands it to [callback]. */
class ConsumerHandler(private val kClass: KClass<*>, private val callback: LayoutCallback) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
        "accept" -> callback.onLayoutInfo(kClass.java.cast(args!![0])).let { null }
        "equals" -> proxy === args!![0]
        "hashCode" -> System.identityHashCode(proxy)
        "toString" -> "Consumer<${kClass.java.name}>"
        else -> throw UnsupportedOperationException(method.name)
    }
}

/** Removes [listener] from [target] through [remove]. */
class ListenerSubscription(private val remove: Method, private val target: Any, private val listener: Any) {
    fun dispose() {
        remove.invoke(target, listener)
    }
}
