// Stand-in for Compose's text undo manager: linked undo and redo stacks.
package history

import input.TextFieldValue

/** A stack node holding [value] above [next]. */
class StackNode(val kind: Int, val next: Any?, val value: Any?)

/** Undo and redo stacks of field values; [storedSize] is the text length held on the undo stack. */
class UndoHistory {
    var undoStack: StackNode? = null
    var redoStack: StackNode? = null
    var storedSize = 0

    /** Pushes [value] unless it is already on top; a new value clears the redo stack. */
    fun record(value: TextFieldValue) {
        if (undoStack?.value == value) return
        undoStack = StackNode(14, undoStack, value)
        storedSize += value.text.text.length
        redoStack = null
    }
}
