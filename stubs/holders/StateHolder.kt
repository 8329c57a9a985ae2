// Stand-in for a Compose state object holding a current value.
package holders

class StateHolder(var current: Any?)
