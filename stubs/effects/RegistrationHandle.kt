// Stand-in for Compose's effects: effect bodies, the handles that undo registrations, and the overscroll effect node, settings and factory.
package effects

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import nodes.Local
import nodes.ModifierNode
import registry.DisposableRegistry
import snapshot.StateList

/** An effect started with its owner; what it returns is handed to its stop. */
fun interface EffectCallback {
    fun onStart(owner: LifecycleOwner): Any?
}

/**
 * Undoes a registration on [dispose]: 0 removes the observer [item] from the owner's lifecycle, stopping it if
 * started; 1 drops the key [item] from the registry [owner]; 2 removes [item] from the list [holder].
 */
class RegistrationHandle(val owner: Any?, val item: Any?, val holder: Any?, val kind: Int) {
    fun dispose() {
        when (kind) {
            0 -> {
                val o = owner as LifecycleOwner
                o.lifecycle.removeObserver(item as LifecycleEventObserver)
                if ((holder as Ref.ObjectRef<*>).element != null) item.onStateChanged(o, Lifecycle.Event.ON_STOP)
            }
            1 -> (owner as DisposableRegistry).keys.remove(item)
            else -> (holder as StateList).remove(item)
        }
    }
}

data class EffectSettings(val context: Context, val scope: Any?, val colorValue: Long, val spacing: Float)

/** Makes overscroll effects from the settings it was built with. */
data class EffectFactory(val context: Context, val scope: Any?, val colorValue: Long, val spacing: Float)

object EffectLocals {
    val SETTINGS = Local<EffectSettings?>(null)
}

class EffectNode : ModifierNode() {
    var settings: EffectSettings? = null
    var factory: EffectFactory? = null
}
