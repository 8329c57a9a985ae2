// Stand-in for Compose's text selection and toolbar: the selection manager, its toolbar actions, a prepared selection for key commands, and a floating action mode over a view.
package selection

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import input.AnnotatedString
import input.DeleteCommand
import input.ListItem
import input.TextFieldValue
import java.text.Bidi
import java.text.BreakIterator
import runtime.MutableState
import text.TextRange
import textfield.FieldState

/** A field's selection manager: its [value], clipboard, editability and toolbar. */
class StateHolder(
    var value: TextFieldValue,
    val clipboard: ClipboardManager?,
    private val editable: Boolean = true,
    val fieldState: FieldState? = null,
    private val active: Boolean = true
) {
    val canPaste = MutableState(clipboard?.hasPrimaryClip() == true)
    var toolbarShown = true
    var autofillRequested = false

    fun text(): TextFieldValue = value
    fun isEditable(): Boolean = editable
    fun isActive(): Boolean = active

    private fun replaceSelection(text: String) {
        value = ListItem(text, 1).applyTo(value)
    }

    fun copy() {
        // Copies even a collapsed selection and keeps it, unlike Compose, which skips a collapsed
        // one and collapses the selection to its end after copying.
        val sel = value.selection
        clipboard?.setPrimaryClip(ClipData.newPlainText(null, value.text.text.substring(TextRange.min(sel), TextRange.max(sel))))
    }

    fun cut() {
        copy()
        replaceSelection("")
    }

    fun paste() {
        replaceSelection(clipboard?.primaryClip?.getItemAt(0)?.text?.toString() ?: return)
    }

    fun selectAll() {
        value = value.copy(selection = TextRange.pack(0, value.text.text.length))
    }
}

/** A toolbar action on [scope]: 0 hides the toolbar, 1 selects all, 2 asks for autofill, 3 cut, 4 copy, 5 paste. */
open class SelectionAction(val scope: StateHolder, val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> scope.toolbarShown = false
        1 -> scope.selectAll()
        2 -> scope.autofillRequested = true
        3 -> scope.cut()
        4 -> scope.copy()
        else -> scope.paste()
    }
}

class SelectAllAction(scope: StateHolder, kind: Int) : SelectionAction(scope, kind)
class CutAction(scope: StateHolder, continuation: Any?) : SelectionAction(scope, 3)
class CopyAction(scope: StateHolder, continuation: Any?) : SelectionAction(scope, 4)
class PasteAction(scope: StateHolder, continuation: Any?) : SelectionAction(scope, 5)

/**
 * A selection prepared for key commands on [originalValue]: it edits [text] and [selection] and [commit]s
 * them as the value. [lastLayoutCursor] and [lastLineLayout] are the caret offset and line of the last layout.
 */
class EditorState(var originalValue: TextFieldValue, val lastLayoutCursor: Int? = null, val lastLineLayout: Int? = null) {
    var text = originalValue.text
    var selection = originalValue.selection
    val cachedColumn = MutableState<Int?>(null)
    private val s get() = text.text
    val caret get() = TextRange.end(selection)

    fun isRtl(): Boolean = !Bidi(s, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight()
    fun select(start: Int, end: Int) { selection = TextRange.pack(start, end) }
    fun commit() { originalValue = TextFieldValue.copyOf(originalValue, text, selection, 4) }

    private fun delete(start: Int, end: Int) {
        // Callers step one UTF-16 unit from the caret, so a surrogate pair can be split, unlike
        // Compose, which deletes a whole character.
        if (start < 0 || end > s.length) return
        text = AnnotatedString(s.removeRange(start, end))
        select(start, start)
    }

    /** Deletes the selection, else the character before the caret. */
    fun deleteBackward() = if (TextRange.collapsed(selection)) delete(caret - 1, caret) else delete(TextRange.min(selection), TextRange.max(selection))

    /** Deletes the selection, else the character after the caret. */
    fun deleteForward() = if (TextRange.collapsed(selection)) delete(caret, caret + 1) else delete(TextRange.min(selection), TextRange.max(selection))

    private fun words() = BreakIterator.getWordInstance().also { it.setText(s) }

    /** The word boundary before the caret, or null at the start. */
    fun findStart(): Int? = words().preceding(caret).takeIf { it != BreakIterator.DONE }

    /** The word boundary after the caret, or null at the end. */
    fun findEnd(): Int? = if (caret >= s.length) null else words().following(caret).takeIf { it != BreakIterator.DONE }

    fun lineStart(o: Int) = s.lastIndexOf('\n', o - 1) + 1
    fun lineEnd(o: Int) = s.indexOf('\n', o).let { if (it < 0) s.length else it }
    private fun moveTo(o: Int) = select(o, o)

    fun moveStart() = moveTo(lineStart(caret))
    fun moveEnd() = moveTo(lineEnd(caret))

    /** Moves to the cached column (or the caret's) on the next line. */
    fun moveDown() {
        // Lines end only at newline characters here, unlike Compose, which moves by laid-out
        // lines, so wrapped lines count.
        val column = cachedColumn.value ?: (caret - lineStart(caret))
        val end = lineEnd(caret)
        if (end < s.length) moveTo(minOf(end + 1 + column, lineEnd(end + 1)))
        cachedColumn.value = column
    }

    /** Moves to the cached column (or the caret's) on the previous line. */
    fun moveUp() {
        val start = lineStart(caret)
        val column = cachedColumn.value ?: (caret - start)
        if (start > 0) moveTo(minOf(lineStart(start - 1) + column, start - 1))
        cachedColumn.value = column
    }

    /** The offset [delta] characters from [cursor], within the text. */
    fun offsetBefore(cursor: Int, delta: Int): Int = (cursor + delta).coerceIn(0, s.length)

    /** The start of the line [delta] lines from [line], within the text. */
    fun lineOffset(line: Int, delta: Int): Int {
        val starts = listOf(0) + s.indices.filter { s[it] == '\n' }.map { it + 1 }
        return starts[(line + delta).coerceIn(0, starts.lastIndex)]
    }

    /** The edits of a delete command: the selection when there is one, else what [command] finds (null for none). */
    fun collect(command: (EditorState) -> Any?): List<Any?>? =
        if (!TextRange.collapsed(selection)) listOf(DeleteCommand(TextRange.min(selection), TextRange.max(selection)))
        else command(this)?.let { listOf(it) }
}

/** The view the toolbar floats over, and the action mode it shows. */
class ActionModeHost(val view: View) {
    var actionMode: ActionMode? = null
}

/** What the toolbar shows: the area it floats over and its items, title to action. */
class ActionModeSpec(val rect: Rect, val items: Map<String, () -> Unit>)

/** The toolbar's session; closed when it ends. */
class ActionModeSession {
    var closed = false
        private set

    fun close() {
        closed = true
    }
}

/** A floating action mode's callback around [spec]. */
class ActionModeCallback(private val spec: ActionModeSpec) : ActionMode.Callback2() {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        spec.items.keys.forEachIndexed { i, title -> menu.add(0, i, i, title) }
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        spec.items.values.elementAt(item.itemId)()
        mode.finish()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {}

    override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect) = outRect.set(spec.rect)
}
