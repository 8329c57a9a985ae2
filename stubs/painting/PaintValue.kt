// Stand-in for a Compose paint value.
package painting

data class PaintValue(val color: Long)
