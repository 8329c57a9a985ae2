// Stand-in for the notifications plugin's holder: two held values, and a builder of list results.
package com.dexterous.flutterlocalnotifications

class a_2(@JvmField val m: Any?, @JvmField val n: Any?) {
    /** Builds a result from the list: an unmodifiable copy of it. */
    fun H(state: List<*>): Any? = java.util.Collections.unmodifiableList(state.toList())
}
