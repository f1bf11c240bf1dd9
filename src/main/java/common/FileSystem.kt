/*
 * Declares the file operations a backend must supply, each able to throw IOException, and picks
 * one process-wide default backend when the class loads.
 */
package common

import java.io.IOException

abstract class FileSystem {

    /**
     * Existence comes from metadataOrNull, so subclasses implement only that lookup; an
     * IOException it throws propagates instead of being read as false.
     */
    @Throws(IOException::class)
    fun exists(path: FilePath): Boolean = metadataOrNull(path) != null

    @Throws(IOException::class)
    abstract fun delete(file: FilePath, mustExist: Boolean)

    /** Returns metadata about `path`, or null if `path` doesn't identify an existing file. */
    @Throws(IOException::class)
    abstract fun metadataOrNull(path: FilePath): FileMetadata?

    @Throws(IOException::class)
    abstract fun openHandle(file: FilePath): FileHandle

    @Throws(IOException::class)
    abstract fun openOutput(file: FilePath, mustCreate: Boolean): FileOutput

    @Throws(IOException::class)
    abstract fun openInput(file: FilePath): FileInput

    @Throws(IOException::class)
    abstract fun openAppendingOutput(file: FilePath, mustCreate: Boolean): FileOutput

    @Throws(IOException::class)
    abstract fun move(source: FilePath, target: FilePath)

    @Throws(IOException::class)
    abstract fun list(dir: FilePath): List<FilePath>

    @Throws(IOException::class)
    abstract fun createDirectory(dir: FilePath, mustCreate: Boolean)

    companion object {
        @JvmField
        val SYSTEM: FileSystem = try {
            // Class.forName throws ClassNotFoundException when java.nio.file.Files is absent from
            // the runtime, which sends selection to the java.io backend.
            Class.forName("java.nio.file.Files")
            NioFileSystem()
        } catch (e: ClassNotFoundException) {
            JavaIoFileSystem()
        }

        // Companion initializers run in declaration order, so this block runs after SYSTEM is
        // assigned; an exception here fails the class initialization.
        init {
            // Built on class load; neither result is kept.
            FilePath.fromString(System.getProperty("java.io.tmpdir"))
            ClassLoaderFileSystem(ClassLoaderFileSystem::class.java.classLoader)
        }
    }
}
