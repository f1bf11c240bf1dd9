/*
 * Implements local file metadata reads and atomic moves on java.nio.file, converting each FilePath
 * through its string form. readMetadataOrNull reads basic attributes without following links,
 * returns null on filesystem errors, records a symlink's target, and maps zero timestamps to null.
 * atomicMove replaces the target atomically. It rethrows a missing file as FileNotFoundException
 * and an unsupported move as IOException.
 */
package o

import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.NoSuchFileException
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.nio.file.LinkOption
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime

class NioFileSystem : LocalFileSystem() {
    override fun readMetadataOrNull(path: FilePath): FileInfo? {
        val nioPath = Paths.get(path.toString())
        // NOFOLLOW_LINKS makes a symlink describe itself, so isRegularFile and isDirectory are
        // false for it and symlinkTarget is filled instead.
        val basicFileAttributes = try {
            Files.readAttributes(
                nioPath, BasicFileAttributes::class.java, LinkOption.NOFOLLOW_LINKS
            )
        } catch (e: FileSystemException) {
            // Covers a missing path, since NoSuchFileException is a subclass, as well as access
            // errors. Other IOExceptions still propagate.
            return null
        }
        val symlinkTarget = if (basicFileAttributes.isSymbolicLink) {
            Files.readSymbolicLink(nioPath)
        } else {
            null
        }
        return FileInfo(
            isRegularFile = basicFileAttributes.isRegularFile,
            isDirectory = basicFileAttributes.isDirectory,
            symlinkTarget?.let(FilePath.Companion::fromNioPath),
            size = basicFileAttributes.size(),
            createdAtMillis = basicFileAttributes.creationTime()?.toNonZeroMillis(),
            lastModifiedAtMillis = basicFileAttributes.lastModifiedTime()?.toNonZeroMillis(),
            lastAccessedAtMillis = basicFileAttributes.lastAccessTime()?.toNonZeroMillis(),
        )
    }

    /**
     * Treats 0 ms as no value and returns null. Any other time is returned in milliseconds.
     */
    private fun FileTime.toNonZeroMillis(): Long? {
        val millis = toMillis()
        return if (millis != 0L) toMillis() else null
    }

    override fun atomicMove(
        source: FilePath,
        target: FilePath
    ) {
        try {
            val nioSource = Paths.get(source.toString())
            val nioTarget = Paths.get(target.toString())
            Files.move(
                nioSource,
                nioTarget,
                StandardCopyOption.ATOMIC_MOVE,
                StandardCopyOption.REPLACE_EXISTING
            )
        } catch (e: NoSuchFileException) {
            // Callers get the java.io exception type, which keeps the nio message.
            throw FileNotFoundException(e.message)
        } catch (unsupported: UnsupportedOperationException) {
            throw IOException("atomic move not supported")
        }
    }

    override fun toString() = "NioSystemFileSystem"
}
