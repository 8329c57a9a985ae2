// Stand-in for Compose colour defaults: a flag read before a colour is decoded.
package colors

object ColorDefaults {
    @JvmField
    var flag = false
}
