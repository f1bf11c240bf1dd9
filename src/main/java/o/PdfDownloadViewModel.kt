/*
 * Turns a PDF document's location into a local file published through pdfFile. Construction does
 * all the work: init derives the document path, rewriting some locations through a reflectively
 * found builder when the repository holds an event. It then launches a coroutine that either
 * reuses a cached copy or downloads the file through openStream. Failures inside that coroutine
 * are logged by its exception handler.
 */
package o

import android.content.Context
import android.os.Environment
import android.view.ViewConfiguration
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.prirero.android.models.enums.UriScheme
import com.prirero.android.pdf.loading.PDFDocument
import java.io.File
import java.io.InputStream
import java.lang.reflect.Method
import java.net.URI
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import okio.buffer
import okio.sink
import okio.source

class PdfDownloadViewModel(private val document: PDFDocument, private val repository: EventRepository = ServiceLocator.eventRepository(), private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : ViewModel() {

    /**
     * Only the document is passed, so the created model gets the default ServiceLocator repository
     * and Dispatchers.IO.
     */
    class Factory(private val document: PDFDocument) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PdfDownloadViewModel(document) as T
        }
    }

    /**
     * Set from the background coroutine with postValue. It receives null when the download stream
     * cannot be opened, and gets no value for unsupported schemes or failed writes.
     */
    val pdfFile = MutableLiveData<File>()

    companion object {
        // Returns null on an error status, a missing body or any exception, after logging.
        private fun openStream(url: String): InputStream? {
            return try {
                val httpClient = ServiceLocator.okHttpClient.newCall(
                    Request.Builder()
                        .url(url)
                        .build()
                ).execute()
                // Only a successful response hands its body stream to the caller, who must close
                // it. Any other response is closed here.
                if (httpClient.isSuccessful && httpClient.body != null) {
                    httpClient.body!!.byteStream()
                } else {
                    httpClient.close()
                    null
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
                null
            }
        }

        // Whitespace, dots, slashes, backslashes and dash punctuation become underscores, then the
        // id is appended. For example, "Q1 report.v2" with id "42" gives "Q1_report_v242.pdf". A
        // null id adds nothing.
        fun pdfFileName(name: String?, id: String?): String =
            if (name.isNullOrEmpty()) {
                "pdf_file.pdf"
            } else {
                name.replace("[\\s./\\\\\\p{Pd}]".toRegex(), "_") + (id ?: "") + ".pdf"
            }
    }

    init {
        val documentPath = if (repository.hasEvent) {
            val event = repository.event
            val url = document.docLocation
            val pointsToNode = event.nodeUrl?.let { url.contains(it) } == true
            val pointsToApi = url.contains("/api/")
            val isAbsolute = url.contains("https://") || url.contains("http://")
            // A relative location is rewritten, and so is an absolute one containing the event's
            // node URL, unless it also contains "/api/". An absolute URL on another host is kept
            // as is.
            if ((pointsToNode || !isAbsolute) && (!pointsToApi || !isAbsolute)) {
                // For "files/report.pdf" the builder receives first segment "files" and last
                // segment "report.pdf", plus the node URL and event id.
                val segments = url.split("/")
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                val first = segments.firstOrNull() ?: ""
                val last = segments.lastOrNull() ?: ""
                // The path builder is looked up reflectively and cached by key
                try {
                    // The method is resolved once and cached under this key, so later
                    // constructions skip the lookup.
                    var method = ReflectionCache.methodCache[-328289244]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            32 - (ViewConfiguration.getTouchSlop() shr 8),
                            (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                            1532 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                        ) as Class<*>).getMethod(
                            "effectTypeIsVoIP",
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java
                        )
                        ReflectionCache.methodCache[-328289244] = method
                    }
                    (method as Method).invoke(null, nodeUrl, eid, first, last) as String
                } catch (e: Throwable) {
                    // Rethrows the exception raised inside the invoked method. This runs in init,
                    // outside the coroutine, so it escapes the constructor instead of reaching the
                    // error handler.
                    throw e.cause ?: e
                }
            } else {
                url
            }
        } else {
            document.docLocation
        }

        val errorHandler = CoroutineExceptionHandler { _, throwable -> ErrorLogger.log(throwable) }
        viewModelScope.launch(errorHandler + dispatcher) {
            val context = shared.ContextHolder.instance.getContext()
            // The external cache directory is used only while external storage is mounted.
            val cacheDir = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                context.externalCacheDir
            } else {
                context.cacheDir
            }

            // File URIs are read in place. Web and scheme-less paths map to a cache file named by
            // pdfFileName. Any other scheme gives null, so nothing is posted.
            val file = when (UriScheme.fromUriString(documentPath)) {
                UriScheme.FILE -> File(URI(documentPath))
                UriScheme.HTTPS, UriScheme.HTTP, UriScheme.UNDEFINED -> File(cacheDir, pdfFileName(document.title, document.id))
                else -> null
            }

            file?.let {
                pdfFile.postValue(when {
                    // An existing file is reused unless the document sets noCache.
                    // FileHelper.onFileReady runs before posting in both branches.
                    file.exists() && !document.noCache -> {
                        FileHelper.onFileReady(file)
                        file
                    }
                    else -> openStream(documentPath)?.let { inputStream ->
                        val sink = file.sink(false).buffer()
                        // The file is overwritten, not appended. If copying fails, the partial
                        // file is deleted and the exception goes to the handler, so pdfFile stays
                        // unset.
                        try {
                            sink.use {
                                inputStream.use { input -> sink.writeAll(input.source()) }
                                sink.flush()
                            }
                        } catch (e: Exception) {
                            file.delete()
                            throw e
                        }
                        FileHelper.onFileReady(file)
                        file
                    }
                })
            }
        }
    }
}
