// Stand-in for Compose's text field internals: field state, key-command host, editor actions, toolbar items.
package textfield

import android.content.ClipData
import android.content.ClipboardManager
import contextmenu.MenuKind
import graphics.Paint
import history.UndoHistory
import input.EditCommand
import input.ListItem
import input.TextFieldValue
import runtime.MutableState
import text.TextLayoutResult
import text.TextRange

class TextLayoutState(val result: TextLayoutResult)

/** A text field's state: its last layout, highlight ranges, selection paint and keyboard actions. */
class FieldState(
    var layout: TextLayoutState? = null,
    val selectionColor: Long = 0L,
    val keyboardActionRunner: KeyboardActionRunner = KeyboardActionRunner(KeyboardActionScope(KeyboardActions(emptyMap())))
) {
    val selectionStart = MutableState(TextRange(0L))
    val selectionEnd = MutableState(TextRange(0L))
    val selectionPaint = Paint()

    fun layoutResult(): TextLayoutState? = layout
}

class KeyboardActionRunner(val scope: KeyboardActionScope)

class KeyboardActionScope(val actions: KeyboardActions)

/** Handlers by IME action. */
class KeyboardActions(private val handlers: Map<Int, () -> Unit>) {
    /** Runs the handler of [imeAction]; false when there is none. */
    fun perform(imeAction: Int): Boolean = handlers[imeAction]?.invoke() != null
}

/** A key command, by its ordinal. */
class EditorAction(val ordinal: Int)

/**
 * What key commands act on: the field [value], focus, the IME action [cursor], the undo [history] and the
 * clipboard; every change goes through [onEdit] to [onValueChange].
 */
class ActionHost(
    var value: TextFieldValue,
    val hasFocus: Boolean,
    val state: FieldState,
    val cursor: Int,
    val history: UndoHistory?,
    val clipboard: ClipboardManager?,
    private val onValueChange: (TextFieldValue) -> Unit
) {
    val commandHandler = CommandHandler()

    fun onEdit(value: TextFieldValue) {
        this.value = value
        onValueChange(value)
    }

    /** Applies the edit commands in order. */
    fun submit(commands: List<*>) = onEdit(commands.fold(value) { v, c -> (c as EditCommand).applyTo(v) })

    /** The clipboard commands on the selection. */
    inner class CommandHandler {
        private fun replaceSelection(text: String) = onEdit(ListItem(text, 1).applyTo(value))

        /** Copies the selected text; collapses the selection to its end when [collapse]. */
        fun dismiss(collapse: Boolean) {
            val sel = value.selection
            clipboard?.setPrimaryClip(ClipData.newPlainText(null, value.text.text.substring(TextRange.min(sel), TextRange.max(sel))))
            if (collapse) onEdit(value.copy(selection = TextRange.pack(TextRange.max(sel), TextRange.max(sel))))
        }

        /** Puts the clipboard's text in place of the selection. */
        fun paste() {
            replaceSelection(clipboard?.primaryClip?.getItemAt(0)?.text?.toString() ?: return)
        }

        /** Cuts: copies the selection, then removes it. */
        fun focus() {
            dismiss(false)
            replaceSelection("")
        }
    }
}

/** A toolbar item: its key, label resource and icon attribute (0 for none). */
enum class MenuOwner(val key: MenuKind, val labelRes: Int, val iconAttr: Int) {
    Autofill(MenuKind.autofill, android.R.string.autofill, 0)
}
