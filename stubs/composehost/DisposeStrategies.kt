// Stand-in for Compose's AbstractComposeView and its view-composition strategies.
package composehost

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** A view hosting a composition; disposing closes it. */
open class ComposeHostView(context: Context) : FrameLayout(context) {
    var composition: AutoCloseable? = null

    fun disposeComposition() {
        composition?.close()
        composition = null
    }
}

interface DisposeStrategy {
    fun installFor(view: ComposeHostView): () -> Unit
}

object DisposeStrategies {
    /** Disposes the view's composition when [lifecycle] is destroyed; the returned function removes the observer. */
    fun installForLifecycle(view: ComposeHostView, lifecycle: Lifecycle): () -> Unit {
        // This stub does not check for an already destroyed lifecycle, while Compose throws
        // IllegalStateException in that case.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) view.disposeComposition()
        }
        lifecycle.a(observer)
        return { lifecycle.removeObserver(observer) }
    }
}
