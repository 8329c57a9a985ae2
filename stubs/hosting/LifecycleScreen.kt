// Stand-in for a hosted screen with its lifecycle, and the observer it registers.
package hosting

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class LifecycleScreen : LifecycleOwner {
    override val lifecycle = LifecycleRegistry(this)
}

data class ScreenObserver(val screen: LifecycleScreen, val index: Int) : LifecycleObserver
