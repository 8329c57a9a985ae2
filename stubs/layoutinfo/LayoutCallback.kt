// Stand-in for the window layout-info callback.
package layoutinfo

fun interface LayoutCallback {
    fun onLayoutInfo(info: Any?)
}
