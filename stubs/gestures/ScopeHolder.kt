// Stand-in for Compose's text drag-selection observer.
package gestures

import callbacks.CallbackHolder
import selection.StateHolder
import text.TextRange
import input.TextFieldValue

class ScopeHolder(val manager: StateHolder) {
    /** Moves the selection's start (or end) to the offset at [position], adjusted, in the manager's value. */
    fun updateSelection(value: TextFieldValue, position: Long, isStart: Boolean, adjustment: CallbackHolder) {
        val offset = manager.fieldState!!.layoutResult()!!.result.offsetForPosition(position)
        val sel = value.selection
        val raw = if (isStart) TextRange.pack(offset, TextRange.end(sel)) else TextRange.pack(TextRange.start(sel), offset)
        manager.value = value.copy(selection = adjustment.adjust(value.text.text, raw))
    }
}
