// Stand-in for a Compose text typeface holder.
package fonts

data class TypefaceValue(val family: String)
