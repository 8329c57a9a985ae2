// Stand-in for AndroidX's pre-API-30 software keyboard controller.
package keyboard

import android.view.View

class KeyboardController20(val kind: Int, val view: View)
