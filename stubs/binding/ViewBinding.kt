// Stand-in for AndroidX ViewBinding: a generated binding that holds its root view.
package binding

import android.view.View

interface ViewBinding {
    val root: View
}
