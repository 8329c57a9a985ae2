// Stand-in for Gson's ObjectConstructor, with Gson's own UnsafeAllocator.
package objects

import com.google.gson.internal.UnsafeAllocator

interface ObjectFactory {
    fun construct(): Any?
}

object Allocator {
    val instance: UnsafeAllocator = UnsafeAllocator.INSTANCE
}
