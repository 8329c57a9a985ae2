// Stand-in for Compose's snapshot state list.
package snapshot

/**
 * A plain list here: unlike Compose's snapshot state list, changes are not recorded in snapshots
 * and readers are not notified.
 */
class StateList : ArrayList<Any?>()
