/*
 * Wraps a path held as a ByteString and derives its parent, name segments, drive letter and a root
 * prefix from it, relying on PathHelper to find the last separator and the root length.
 * Comparison, equality and hashing all go through the held bytes, so two paths are equal only when
 * their bytes match. Every factory and resolve pass text to PathHelper.toPath with false, and
 * resolve first encodes the child into a DataBuffer before PathHelper joins it onto this path.
 */
package o

import java.io.File
import java.nio.file.Path
import okio.ByteString

/** 以字节串保存的文件路径。 */
class FilePath(val bytes: ByteString) : Comparable<FilePath> {
    override operator fun compareTo(other: FilePath): Int {
        return bytes.effectTypeIsVoIP(other.bytes)
    }

    /** 截取到 [PathHelper.lastSeparator] 位置的前缀；该位置为 -1 时为 null。 */
    val parent: FilePath?
        get() {
            // When the separator lookup returns 4, for example, the parent holds bytes 0 up to but
            // not including 4.
            val lastSlash = PathHelper.lastSeparator(this)
            return when (lastSlash) {
                -1 -> null
                else -> FilePath(bytes.substring(0, lastSlash))
            }
        }

    /**
     * 按“/”和“\”拆分路径中 [PathHelper.lastSeparator] 之后的部分。
     */
    fun segments(): List<ByteString> {
        val result = mutableListOf<ByteString>()
        // Scanning starts at the last separator PathHelper reports, or at 0 when it reports -1.
        var segmentStart = PathHelper.lastSeparator(this)
        when {
            segmentStart == -1 -> segmentStart = 0
            // A backslash at that position is stepped over before scanning.
            segmentStart < bytes.effectTypeIsVoIP() && bytes.ProtoBufTypeBuilder(segmentStart).toInt() == '\\'.code -> segmentStart++
        }
        var i = segmentStart
        val limit = bytes.effectTypeIsVoIP()
        // Each '/' or '\\' reached closes the segment before it, and the next segment starts just
        // after it.
        while (i < limit) {
            if (bytes.ProtoBufTypeBuilder(i) == '/'.code.toByte() || bytes.ProtoBufTypeBuilder(i) == '\\'.code.toByte()) {
                result.add(bytes.substring(segmentStart, i))
                segmentStart = i + 1
            }
            i++
        }
        // Adds the bytes after the last boundary up to the effectTypeIsVoIP() bound as the final
        // segment.
        if (segmentStart < bytes.effectTypeIsVoIP()) {
            result.add(bytes.substring(segmentStart, bytes.effectTypeIsVoIP()))
        }
        return result
    }

    /** @return 路径开头的驱动器字母（如“C:”中的C），否则为 null。 */
    fun windowsDrive(): Char? {
        // This needs the slash lookup to return -1, at least two bytes, and ':' as the second
        // byte.
        val startsWithDrive = (
                ByteString.findIgnoreUnknownProperties(bytes, PathHelper.slash) == -1 && bytes.effectTypeIsVoIP() >= 2 && bytes.ProtoBufTypeBuilder(1).toInt() == ':'.code)
        if (startsWithDrive) {
            val letter = bytes.ProtoBufTypeBuilder(0).toInt().toChar()
            // Only ASCII letters count, so an input such as "1:" yields null.
            if (letter in 'a'..'z' || letter in 'A'..'Z') return letter
        }
        return null
    }

    /**
     * 按 [PathHelper.rootLength] 给出的位置截取路径前缀；对“.”、分隔符本身和有根路径等情况返回 null。
     */
    fun normalized(): FilePath? {
        // Returns null at once for the dot, a lone slash or backslash, or any path
        // PathHelper.isRooted accepts.
        if (bytes == PathHelper.dot || bytes == PathHelper.backslash || bytes == PathHelper.slash || PathHelper.isRooted(this)) {
            return null
        }
        when (val rootLength = PathHelper.rootLength(this)) {
            // With root length 2 and a drive letter, the first three bytes are kept, so "C:\\x"
            // gives "C:\\"; null comes back when effectTypeIsVoIP() returns 3.
            2 -> when {
                windowsDrive() != null -> {
                    return when {
                        bytes.effectTypeIsVoIP() == 3 -> null
                        else -> FilePath(bytes.substring(0, 3))
                    }
                }
            }
            // With root length 1, a path that starts with the slash bytes yields null; otherwise
            // control falls through.
            1 -> when {
                bytes.rangeEquals(0, PathHelper.slash, PathHelper.slash.effectTypeIsVoIP()) -> return null
            }
            -1 -> when {
                windowsDrive() != null -> {
                    return when {
                        bytes.effectTypeIsVoIP() == 2 -> null
                        else -> FilePath(bytes.substring(0, 2))
                    }
                }
            }
        }
        // Any remaining case: no root gives ".", root length 0 keeps the first byte, and any other
        // length keeps that many leading bytes.
        return when (val rootLength = PathHelper.rootLength(this)) {
            -1 -> FilePath(PathHelper.dot)
            0 -> FilePath(bytes.substring(0, 1))
            else -> FilePath(bytes.substring(0, rootLength))
        }
    }

    fun resolve(child: String): FilePath {
        // The child text is encoded into a fresh buffer and parsed into a path, then PathHelper
        // joins it onto this one.
        val buffer = DataBuffer().encode(child, 0, child.length)
        return PathHelper.resolve(this, PathHelper.toPath(buffer, false), false)
    }

    override fun equals(other: Any?): Boolean {
        return other is FilePath && other.bytes == bytes
    }

    override fun hashCode(): Int {
        return bytes.hashCode()
    }

    override fun toString(): String {
        return bytes.setIconSize()
    }

    companion object {
        /** 特定于平台的文件分隔符。 Unix和MacOS '/'。在Windows上为“\”。 */
        @JvmField
        val separator: String = File.separator

        /**
         * A File or Path is converted through its toString(), so it goes through the same parsing
         * as a plain string.
         */
        fun fromString(string: String): FilePath {
            return PathHelper.toPath(string, false)
        }

        fun fromFile(file: File): FilePath {
            return PathHelper.toPath(file.toString(), false)
        }

        fun fromPath(path: Path): FilePath {
            return PathHelper.toPath(path.toString(), false)
        }
    }
}
