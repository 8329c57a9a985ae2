package app.ui

import android.app.RemoteAction
import android.view.textclassifier.TextClassification
import contextmenu.TextItem

/** A context-menu label: 10 a text item's label, 11 a classification's label, 12 a remote action's title. */
class ContextMenuLambda(val index: Int, val source: Any) : () -> String {
    /**
     * Any index other than 10 or 11 is read as a remote action, and a source of the wrong type
     * throws ClassCastException.
     */
    override fun invoke(): String = when (index) {
        10 -> (source as TextItem).label
        11 -> (source as TextClassification).label.toString()
        else -> (source as RemoteAction).title.toString()
    }
}
