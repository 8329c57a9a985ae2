// Stand-in for Compose text input: field values, edit commands, offset mappings and change listeners.
package input

import text.TextRange

data class AnnotatedString(val text: String)

/** A field's text, its packed selection and its composition range. */
data class TextFieldValue(val text: AnnotatedString, val selection: Long, val composition: Long? = null) {
    companion object {
        /** [value] with the given text and selection; mask 4 keeps its composition. */
        fun copyOf(value: TextFieldValue, text: AnnotatedString, selection: Long, mask: Int) =
            TextFieldValue(text, selection, if (mask and 4 != 0) value.composition else null)
    }
}

/** An edit applied to a field value. */
interface EditCommand {
    fun applyTo(value: TextFieldValue): TextFieldValue
}

/** Commits [text] in place of the selection; the cursor lands [newCursor] after its end (Compose's rule). */
data class ListItem(val text: String, val newCursor: Int) : EditCommand {
    override fun applyTo(value: TextFieldValue): TextFieldValue {
        // Replaces the selection even when a composition is set, unlike Compose, which replaces
        // the composition then.
        val start = TextRange.min(value.selection)
        val s = value.text.text.replaceRange(start, TextRange.max(value.selection), text)
        val c = (if (newCursor > 0) start + text.length + newCursor - 1 else start + newCursor).coerceIn(0, s.length)
        return TextFieldValue(AnnotatedString(s), TextRange.pack(c, c))
    }
}

/** Deletes the text from [start] to [end]. */
data class DeleteCommand(val start: Int, val end: Int) : EditCommand {
    override fun applyTo(value: TextFieldValue) =
        TextFieldValue(AnnotatedString(value.text.text.removeRange(start, end)), TextRange.pack(start, start))
}

/** Maps offsets of the original text to offsets of the displayed text. */
fun interface OffsetMapping {
    fun originalToTransformed(offset: Int): Int
}

fun interface ChangeListener {
    fun onChange(source: Any?, value: Any?)
}
