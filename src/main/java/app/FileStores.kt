/*
 * Returns a path's metadata, or throws FileNotFoundException, itself an IOException, when the
 * store has none.
 */
package app

import java.io.FileNotFoundException
import java.io.IOException

object FileStores {

    @JvmStatic
    @Throws(IOException::class)
    fun requireMetadata(fileStore: FileStore,
                        path: FilePath): FileMetadata {
        return fileStore.metadataOrNull(path)
            ?: throw FileNotFoundException("no such file: ".plus(path.toString()))
    }
}
