// Stand-in for Compose geometry values.
package geometry

data class GeometryValue(val x: Float, val y: Float)

data class GeometryInput(val value: Float)
