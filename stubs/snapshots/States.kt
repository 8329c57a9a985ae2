// Stand-in for Compose's snapshot state factory.
package snapshots

import holders.StateHolder

object States {
    fun mutableOf(value: Any?) = StateHolder(value)
}
