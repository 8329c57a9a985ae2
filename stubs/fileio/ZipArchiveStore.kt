// Stand-in for okio's zip file system: an archive on a file system with the index of its entries.
package fileio

import okio.FileSystem
import okio.Path
import zipfiles.ZipRecord

class ZipArchiveStore(val archivePath: Path, val fileSystem: FileSystem, val entries: Map<Path, ZipRecord>)
