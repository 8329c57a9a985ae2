// Stand-in for Compose's menu icon lambdas: each gives its item's icon.
package icons

import android.app.RemoteAction
import contextmenu.TextItem

/** The icon of 0 a text item (its attribute), 1 a drawable, 2 a remote action. */
class MenuIconLambda(val index: Int, val source: Any) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> (source as TextItem).count
        1 -> source
        else -> (source as RemoteAction).icon
    }
}
