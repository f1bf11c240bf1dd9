package o;

import androidx.profileinstaller.FileSectionType;

final class FileSection {
    /**
     * The section type.
     */
    final FileSectionType type;

    /**
     * Stored apart from data, whose length is never checked against it here.
     */
    final int expectedSize;
    /**
     * The section content.
     */
    final byte[] data;

    /**
     * Whether the content is compressed.
     */
    final boolean compressed;

    FileSection(FileSectionType type, int expectedSize, byte[] data,
                boolean compressed) {
        this.type = type;
        this.expectedSize = expectedSize;
        this.data = data;
        this.compressed = compressed;
    }
}
