// Stand-in for okio's File to Path conversion.
package paths

import java.io.File
import okio.Path
import okio.Path.Companion.toOkioPath

object PathConverter {
    fun fromFile(file: File): Path = file.toOkioPath()
}
