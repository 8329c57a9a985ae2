// Stand-in for a Compose control's handle and the observable state it exposes.
package controls

class ControlState(val value: Any?)

class ControlHandle(private val state: ControlState) {
    fun state() = state
}
