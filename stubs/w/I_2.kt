// Stand-in for AndroidX Collection's MutableScatterMap: get (g), set (m).
package w

class I_2 : HashMap<Any?, Any?>() {
    fun g(key: Any?): Any? = get(key)

    fun m(key: Any?, value: Any?) {
        put(key, value)
    }
}
