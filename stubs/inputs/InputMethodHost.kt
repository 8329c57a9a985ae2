// Stand-in for Compose's text input hosts: each holds the view that text input goes through.
package inputs

import android.view.View

class InputMethodHost(val view: View)

class ConnectionHost(val view: View)
