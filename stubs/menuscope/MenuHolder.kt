// Stand-in for Compose's text toolbar builder: the items, in order.
package menuscope

class MenuHolder {
    val items = ArrayList<Any>()
}
