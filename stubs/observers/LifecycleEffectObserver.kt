// Stand-in for AndroidX lifecycle-runtime-compose: the observer of a start/stop effect.
package observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import effects.EffectCallback
import kotlin.jvm.internal.Ref

/** Starts [effect] on ON_START, keeping its result in [started]; on ON_STOP hands that result to [onStop]. */
class LifecycleEffectObserver(
    val effect: EffectCallback,
    val started: Ref.ObjectRef<Any?>,
    val onStop: (Any?) -> Unit,
    val kind: Int
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            started.element = effect.onStart(source)
        } else if (event == Lifecycle.Event.ON_STOP && started.element != null) {
            onStop(started.element)
            started.element = null
        }
    }
}
