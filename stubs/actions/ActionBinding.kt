// Stand-in for Compose's generated click lambdas of the context menu and key commands.
package actions

import android.content.Context
import android.content.Intent
import android.view.textclassifier.TextClassification
import contextmenu.MenuState
import contextmenu.TextItem
import input.DeleteCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import selection.EditorState

/** A menu click: 9 runs a text item's action and closes the menu, 10 starts a classification's intent, else launches an action in a scope. */
class ActionBinding(val index: Int, val first: Any?, val second: Any?) : () -> Unit {
    constructor(scope: CoroutineScope, action: () -> Unit) : this(0, scope, action)

    override fun invoke() {
        when (index) {
            9 -> {
                (first as TextItem).action()
                (second as MenuState).close()
            }
            10 -> (second as TextClassification).intent?.let { (first as Context).startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            else -> (first as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED) { (second as () -> Unit)() }
        }
    }
}

/** Runs [action], then [then] if any. */
class BindingBox(val index: Int, val action: () -> Unit, val then: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        action()
        then?.invoke()
    }
}

/** The delete command of a key (null when there is nothing to delete): 21 char before, 22 char after, 23 word before, 24 word after, 25 to line start, 26 to line end. */
class CommandLambda(val index: Int) : (EditorState) -> Any? {
    override fun invoke(s: EditorState): Any? {
        val c = s.caret
        val (start, end) = when (index) {
            21 -> c - 1 to c
            22 -> c to c + 1
            23 -> (s.findStart() ?: c) to c
            24 -> c to (s.findEnd() ?: c)
            25 -> s.lineStart(c) to c
            else -> c to s.lineEnd(c)
        }
        return if (start < end && start >= 0 && end <= s.text.text.length) DeleteCommand(start, end) else null
    }
}
