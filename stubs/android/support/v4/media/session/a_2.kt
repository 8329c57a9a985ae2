// Stand-in for okio's Okio.buffer, merged by R8: buffers a source for little-endian reads.
package android.support.v4.media.session

import java.io.Closeable
import okio.BufferedSource
import okio.Source
import okio.buffer

object a_2 {
    fun P(source: Source) = LeSource(source.buffer())
}

/** A buffered source with the reads the zip code makes. */
class LeSource(private val buffer: BufferedSource) : Closeable by buffer {
    fun readIntLe() = buffer.readIntLe()
    fun readShortLe() = buffer.readShortLe()
    fun readLongLe() = buffer.readLongLe()
    fun skip(byteCount: Long) = buffer.skip(byteCount)
    fun readText(byteCount: Long) = buffer.readUtf8(byteCount)
}
