// Stand-in for a source of the user's region, read from its current locale.
package regions

import java.util.Locale

class RegionSource(val locale: Locale) {
    fun currentRegion(): String = locale.country
}
