// Stand-in for AndroidX Fragment: fragments, their activity and manager, and the transition internals (transition info, effects and their operation).
package androidx.fragment.app

import android.app.Activity
import android.app.SharedElementCallback
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View

/** A fragment's part in a transition; [c] is the fragment's transition side. */
class G0_2(val c: Side) {
    /** The shared-element callbacks a fragment was given. */
    class Side(private val enterTransitionCallback: SharedElementCallback?) {
        fun getEnterTransitionCallback() = enterTransitionCallback
    }
}

/** FragmentTransition: [a] is the platform transition implementation. */
object u0_2 {
    val a = TransitionManager()
}

/** A transition effect; [o] tells whether it pops, [sharedElements] are the entering views by transition name. */
class p_2(val o: Boolean, val sharedElements: Map<String, View>)

/** An animation effect; [c] holds the operation ([Info.a]) it belongs to. */
class e_2(val c: Info) {
    class Info(val a: Operation)

    /** A special-effects operation, complete once all its effects completed. */
    class Operation {
        val effects = mutableListOf<Any>()
        var isComplete = false
            private set

        /** Completes [effect]. */
        fun c(effect: Any) {
            if (effects.remove(effect) && effects.isEmpty()) isComplete = true
        }
    }
}

/** Hosts fragments; [containers] are the views it was told of, in order. */
open class FragmentManager {
    val containers = ArrayList<View>()

    fun onContainerAvailable(container: View) {
        containers += container
    }
}

open class Fragment {
    val childFragmentManager = FragmentManager()
}

open class FragmentActivity : Activity() {
    val supportFragmentManager = FragmentManager()
}

open class J_2(val layoutInflater: LayoutInflater)
