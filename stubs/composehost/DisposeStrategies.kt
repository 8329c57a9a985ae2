// Stand-in for Compose's AbstractComposeView and its view-composition strategies.
package composehost

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import functions.Thunk

/** A view hosting a composition; disposing closes it. */
open class ComposeHostView(context: Context) : FrameLayout(context) {
    var composition: AutoCloseable? = null

    fun disposeComposition() {
        composition?.close()
        composition = null
    }
}

interface DisposeStrategy {
    fun installFor(view: ComposeHostView): Thunk
}

object DisposeStrategies {
    /** Disposes the view's composition when [lifecycle] is destroyed; the Thunk removes the observer. */
    fun installForLifecycle(view: ComposeHostView, lifecycle: Lifecycle): Thunk {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) view.disposeComposition()
        }
        lifecycle.a(observer)
        return Thunk { lifecycle.removeObserver(observer) }
    }
}
