// Stand-in for AndroidX Lifecycle: a lifecycle that tells its observers of each event, the legacy single-observer holder (i_2) and an obfuscated class (G_2).
package androidx.lifecycle

interface LifecycleObserver

fun interface LifecycleEventObserver : LifecycleObserver {
    fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event)
}

interface LifecycleOwner {
    val lifecycle: Lifecycle
}

abstract class Lifecycle {
    enum class Event { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY }

    /** Adds an observer. */
    abstract fun a(observer: LifecycleObserver)

    abstract fun removeObserver(observer: LifecycleObserver)
}

/** A lifecycle driven by its owner's events. */
class LifecycleRegistry(private val owner: LifecycleOwner) : Lifecycle() {
    val observers = ArrayList<LifecycleObserver>()

    /**
     * Unlike AndroidX, this adds duplicates and does not replay earlier events to the new
     * observer.
     */
    override fun a(observer: LifecycleObserver) {
        observers.add(observer)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    fun handleLifecycleEvent(event: Event) {
        for (observer in observers.toList()) {
            (observer as? LifecycleEventObserver)?.onStateChanged(owner, event)
        }
    }
}

class i_2(var b: LifecycleObserver?)

class G_2
