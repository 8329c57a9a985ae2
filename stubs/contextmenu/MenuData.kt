// Stand-in for Compose's text context menu data: items, item kinds and the menu's open state.
package contextmenu

import android.view.textclassifier.TextClassification

interface MenuItem

class MenuData(val items: List<MenuItem>)

enum class MenuKind { cut, copy, paste, selectAll, autofill }

/** A text item; [count] is its icon attribute, 0 for none. */
class TextItem(val key: Any, val label: String, val count: Int, val action: () -> Unit) : MenuItem

/** A text classification item: the whole classification when [index] < 0, else its action at [index]. */
class ClassItem(val index: Int, val classification: TextClassification) : MenuItem

enum class DividerItem : MenuItem { instance }

class MenuState {
    var open = true
        private set

    fun close() { open = false }
}
