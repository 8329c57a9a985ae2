// Stand-in for a media clock and the player it drives.
package media

class Player {
    var isPlaying = false
        private set

    fun start() { isPlaying = true }
}

class MediaClock(val active: Boolean, val player: Player?)
