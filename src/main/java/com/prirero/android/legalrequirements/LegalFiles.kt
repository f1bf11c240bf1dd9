package com.prirero.android.legalrequirements

import java.io.File
import java.io.InputStream

/** Writes the stream into the file, replacing what the file held, and closes the stream. */
fun copyInputStreamToFile(file: File, input: InputStream) {
    input.use { source -> file.outputStream().use { source.copyTo(it) } }
}
