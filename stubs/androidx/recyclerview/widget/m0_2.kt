// Stand-in for AndroidX's LruCache: get (f), put (j), remove (k).
package androidx.recyclerview.widget

class m0_2 : LinkedHashMap<Any?, Any?>() {
    fun f(key: Any?): Any? = get(key)

    fun j(key: Any?, value: Any?): Any? = put(key, value)

    fun k(key: Any?): Any? = remove(key)
}
