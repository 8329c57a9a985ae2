// Stand-in for okio's zip reading internals: end record, central directory entries, the entry index and the class-path scanner.
package zipfiles

import java.io.IOException
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath

data class EndRecord(val entryCount: Long, val centralDirectoryOffset: Long, val commentLength: Int)

/** One archive entry: its absolute path and the offset of its local header (-1 for a directory only implied). */
data class ZipRecord(val path: Path, val offset: Long)

/** Finds class-path roots of [classLoader] on [fileStore]. */
class ResourceScanner(val classLoader: ClassLoader, val fileStore: FileSystem) {
    companion object {
        val ROOT = "/".toPath()
    }
}

object ZipHelpers {
    private const val MAX32 = 0xffffffffL

    fun hex(value: Int) = "0x" + Integer.toHexString(value)

    /** Reads one central-directory record; zip64 extra data replaces sizes and offset that are 0xffffffff. */
    fun readEntry(source: BufferedSource): ZipRecord {
        val signature = source.readIntLe()
        if (signature != 33639248) throw IOException("bad zip: expected " + hex(33639248) + " but was " + hex(signature))
        // Versions, flags, method, time, date and CRC.
        source.skip(16L)
        // The general-purpose flags are skipped unread, so encrypted entries are accepted; okio
        // throws when the encrypted bit is set.
        val compressedSize = source.readIntLe().toLong() and MAX32
        val size = source.readIntLe().toLong() and MAX32
        val nameLength = source.readShortLe().toLong() and 0xffff
        var extraLeft = source.readShortLe().toLong() and 0xffff
        val commentLength = source.readShortLe().toLong() and 0xffff
        // Disk number, internal and external attributes.
        source.skip(8L)
        var offset = source.readIntLe().toLong() and MAX32
        val name = source.readUtf8(nameLength)
        while (extraLeft >= 4) {
            val id = source.readShortLe().toInt() and 0xffff
            var dataLeft = source.readShortLe().toLong() and 0xffff
            extraLeft -= 4 + dataLeft
            if (id == 1) {
                // The zip64 field holds only the values that are too big, in this order.
                for (value in longArrayOf(size, compressedSize)) if (value == MAX32) { source.skip(8L); dataLeft -= 8 }
                if (offset == MAX32) { offset = source.readLongLe(); dataLeft -= 8 }
            }
            source.skip(dataLeft)
        }
        source.skip(extraLeft + commentLength)
        return ZipRecord(ResourceScanner.ROOT / name, offset)
    }

    /** Maps each entry's path to it, adding the directories that entries imply, up to the root. */
    fun buildIndex(records: List<ZipRecord>): Map<Path, ZipRecord> {
        val index = LinkedHashMap<Path, ZipRecord>()
        for (record in records) {
            if (index.putIfAbsent(record.path, record) != null) continue
            var parent = record.path.parent
            while (parent != null && parent !in index) {
                index[parent] = ZipRecord(parent, -1L)
                parent = parent.parent
            }
        }
        return index
    }
}
