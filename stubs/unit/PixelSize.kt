// Stand-in for Compose's integer size and rectangle units.
package unit

data class PixelSize(val width: Int, val height: Int)

data class PixelRect(val left: Int, val top: Int, val right: Int, val bottom: Int)
