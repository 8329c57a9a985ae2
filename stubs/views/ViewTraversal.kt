// Stand-in for AndroidX core's view-group traversal.
package views

import android.view.ViewGroup

object ViewTraversal {
    /** Calls [action] with each child of [group], in order. */
    fun forEachView(group: ViewGroup, action: (android.view.View) -> Unit) {
        for (i in 0 until group.childCount) action(group.getChildAt(i))
    }
}
