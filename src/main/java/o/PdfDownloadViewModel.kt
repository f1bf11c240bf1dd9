package o

import android.content.Context
import android.os.Environment
import android.view.ViewConfiguration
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

class PdfDownloadViewModel(private val document: PDFDocument, private val repository: EventRepository = ServiceLocator.eventRepository(), private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : BaseViewModel() {

    class Factory(private val document: PDFDocument) : ModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : BaseViewModel> create(modelClass: Class<T>): T {
            return PdfDownloadViewModel(document) as T
        }
    }

    val pdfFile = WritableLiveData<File>()

    companion object {
        // Returns null on a missing body or any exception, after logging.
        private fun openStream(url: String): InputStream? {
            return try {
                val httpClient = ServiceLocator.httpClient().newCall(
                    Request.Builder()
                        .url(url)
                        .build()
                ).execute()
                if (httpClient.body != null) {
                    httpClient.body!!.byteStream()
                } else {
                    null
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
                null
            }
        }

        fun pdfFileName(name: String?, id: String?): String =
            if (name.isNullOrEmpty()) {
                "pdf_file.pdf"
            } else {
                // Whitespace, dots, slashes, backslashes and dashes become underscores, for
                // example "My doc.v2" with id "7" gives "My_doc_v27.pdf".
                name.replace("[\\s./\\\\\\p{Pd}]".toRegex(), "_") + (id ?: "") + ".pdf"
            }
    }

    init {
        val documentPath = if (repository.isEventInitialized) {
            val event = repository.event
            val url = document.url
            val pointsToNode = url.contains(event.nodeUrl)
            val pointsToApi = url.contains("/api/")
            val isAbsolute = url.contains("https://") || url.contains("http://")
            if ((pointsToNode || !isAbsolute) && (!pointsToApi || !isAbsolute)) {
                val segments = url.split("/")
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                // An empty URL splits into [""], so first and last are both empty rather than
                // missing.
                val first = segments.firstOrNull() ?: ""
                val last = segments.lastOrNull() ?: ""
                // The path builder is looked up reflectively and cached by key
                try {
                    var method = ClassResolver.methodCache[-328289244]
                    if (method == null) {
                        method = (ClassResolver.resolveClass(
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
                        ClassResolver.methodCache[-328289244] = method
                    }
                    (method as Method).invoke(null, nodeUrl, eid, first, last) as String
                } catch (e: Throwable) {
                    // Rethrow the target's own exception instead of the reflective wrapper.
                    throw e.cause ?: e
                }
            } else {
                url
            }
        } else {
            // Before the event is initialized, the document URL is used unchanged.
            document.url
        }

        val errorHandler = CoroutineExceptionHandler { _, throwable -> ErrorLogger.log(throwable) }
        ModelScopes.scopeOf(this).launch(errorHandler + dispatcher) {
            val context = ContextHolder.instance.get() as Context
            // External cache only while storage is mounted.
            val cacheDir = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                context.externalCacheDir
            } else {
                context.cacheDir
            }

            // Other schemes give no file, so nothing is posted.
            val file = when (UriScheme.fromUriString(documentPath)) {
                UriScheme.FILE -> File(URI(documentPath))
                UriScheme.HTTPS, UriScheme.HTTP, UriScheme.UNDEFINED -> File(cacheDir, pdfFileName(document.name, document.id))
                else -> null
            }

            file?.let {
                // A failed download posts null.
                pdfFile.effectTypeIsVoIP(when {
                    // An existing file is reused only for cached documents; otherwise it is
                    // downloaded again.
                    file.exists() && document.cached -> {
                        FileHelper.onFileReady(file)
                        file
                    }
                    else -> openStream(documentPath)?.let { inputStream ->
                        val sink: BufferedDataSink = RealBufferedDataSink(IoStreams.fileSink(file, false, 1))
                        sink.writeAll(IoStreams.inputSource(inputStream))
                        sink.flush()
                        sink.close()
                        FileHelper.onFileReady(file)
                        file
                    }
                })
            }
        }
    }
}
