// Stand-in for okio's resource file system filter: class files are not resources.
package filters

import okio.Path

object EntryFilter {
    fun accepts(path: Path) = !path.name.endsWith(".class", ignoreCase = true)
}
