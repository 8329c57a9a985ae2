// Stand-in for an id made of three 32-bit parts.
package identifiers

class PackedId(val high: Long, val middle: Long, val low: Long)
