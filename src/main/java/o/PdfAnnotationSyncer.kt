/*
 * Connects a PDF viewer to a remote annotation store: it registers itself for document, creation,
 * editing and text-selection events, drives the toolbar, grid, search and creation panels through
 * viewController, and syncs highlight and note annotations. start configures the panels from
 * navDoc's flags and registers the listeners. onDocumentLoaded stores the document that stop,
 * onEdit, onShare and the mode-exit callbacks read afterwards. When annotations are allowed,
 * loadAnnotations fetches the server copy and adds its highlights and notes to the document;
 * leaving creation or editing mode with changes runs saveAnnotations, which turns all highlights
 * and notes back into a request body.
 */
package o

import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.pdf.PdfAnnotation
import com.prirero.android.models.pdf.PdfAnnotationAnswer
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.models.pdf.PdfAnnotationType
import com.prirero.android.models.pdf.PdfRect
import com.prirero.android.models.pdf.QuadPoints
import com.prirero.android.models.result.NetworkResult
import common.AnnotationCreationController
import common.AnnotationEditingContext
import common.AnnotationModeListeners
import common.DocumentListener
import common.DocumentSource
import common.PdfControls
import common.TextSelectionController
import common.TextSelectionModeListeners
import common.ToolbarCallbacks
import java.io.IOException
import java.lang.reflect.Method
import java.util.EnumSet
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A null navDoc means no document metadata: search, sharing and the thumbnail bar toggle stay
 * enabled, editing is disabled, and no annotations are loaded or saved.
 */
class PdfAnnotationSyncer(private val viewController: PdfControls.Callbacks, private val navDoc: DocumentNavDoc?) : ToolbarCallbacks.ActionsListener, DocumentListener, AnnotationModeListeners.CreationModeListener, AnnotationModeListeners.EditingModeListener, TextSelectionModeListeners.Listener {


    /**
     * Set only by onDocumentLoaded; stop, onEdit and onShare check isInitialized, while the
     * mode-exit callbacks read it without that check.
     */
    private lateinit var document: DocumentSource
    /**
     * Set by pause when the grid is open and cleared by resume once it has reopened the grid.
     */
    var wasGridViewVisible: Boolean = false
    /**
     * Set by pause when the search panel is open and cleared by resume once it has reopened it.
     */
    var wasSearchViewVisible: Boolean = false
    /**
     * Zero-based page index last reported by onPageChanged; onEdit checks that page's text to
     * decide whether text highlighting is offered.
     */
    private var pageIndex: Int = 0
    /**
     * Assigned in start and read only there, for the stored creator name.
     */
    private lateinit var prefs: PdfViewerSettings


    private var appContext: MainApplication = MainApplication.getInstance()

    override fun stop() {
        // Teardown runs only once the document is loaded and has no unsaved changes.
        // onDocumentSaved, onDocumentSaveFailed and onDocumentSaveCancelled call stop again,
        // while the orientation reset below runs on every call.
        if (::document.isInitialized && !document.wasModified()) {
            viewController.unbindAnnotationEditingController()
            viewController.unbindAnnotationCreationController()
            viewController.unbindTextSelectionController()
            viewController.removeToolbar()
            unregisterListeners()
        }

        viewController.setOrientationPortraitMode()

    }

    /**
     * Undoes the four registrations made in start; called from stop.
     */
    private fun unregisterListeners() {
        viewController.unregisterDocumentListener(this)
        viewController.unregisterAnnotationCreationModeChangeListener(this)
        viewController.unregisterAnnotationEditingModeChangeListener(this)
        viewController.unregisterTextSelectionModeChangeListener(this)
    }

    /**
     * Closes the grid and creation panels first so at most one panel is open, then toggles search,
     * so a second tap closes it.
     */
    override fun onSearch() {
        viewController.hideGridView()
        viewController.hideCreationView()
        if (viewController.isSearchViewVisible) {
            viewController.hideSearchView()
        } else {
            viewController.showSearchView()
        }
    }

    /**
     * Same pattern as onSearch with the grid and search panels swapped.
     */
    override fun onGrid() {
        viewController.hideSearchView()
        viewController.hideCreationView()
        if (viewController.isGridViewVisible) {
            viewController.hideGridView()
        } else {
            viewController.showGridView()
        }
    }

    /**
     * Opens the creation panel in place of the toolbar, without toggling.
     */
    override fun onEdit() {
        viewController.hideSearchView()
        viewController.hideGridView()
        viewController.hideToolbar()
        viewController.showCreationView()
        // Text highlighting is offered only when a document is loaded and the current page has
        // non-empty text; otherwise it is disabled.
        if (::document.isInitialized && document.getPageText(pageIndex).length > 0) {
            viewController.enableTextHighlight()
        } else {
            viewController.disableTextHighlight()
        }

    }

    /**
     * Pending changes are saved before the share view opens. An IOException or license failure is
     * only logged, and sharing still goes ahead. Nothing happens before a document is loaded.
     */
    override fun onShare() {
        if (::document.isInitialized) {
            try {
                document.saveIfModified()
            } catch (e: IOException) {
                Logger.error(e.message)
            } catch (e: InvalidPSPDFKitLicenseException) {
                Logger.error(e.message)
            }

            // A missing navDoc gives an empty title.
            viewController.showShareView(navDoc?.title ?: "")
        }

    }

    /**
     * Closes at most one panel per press, checking creation, then grid, then search. true tells
     * the caller the press was consumed, and false lets normal back handling run.
     */
    override fun onBackPressed(): Boolean {
        if (viewController.isCreationViewVisible) {
            viewController.hideCreationView()
            return true
        } else if (viewController.isGridViewVisible) {
            viewController.hideGridView()
            return true
        } else if (viewController.isSearchViewVisible) {
            viewController.hideSearchView()
            return true
        }
        return false
    }

    /**
     * Open grid and search panels are recorded here for resume to reopen. The creation panel is
     * closed and not restored.
     */
    override fun pause() {
        if (viewController.isGridViewVisible) {
            wasGridViewVisible = true
        }
        if (viewController.isSearchViewVisible) {
            wasSearchViewVisible = true
        }
        if (viewController.isCreationViewVisible) {
            viewController.hideCreationView()
        }
    }

    /**
     * Each flag is cleared before its panel reopens, so a later resume without a pause reopens
     * nothing.
     */
    override fun resume() {
        if (wasGridViewVisible) {
            wasGridViewVisible = false
            viewController.showGridView()
        }
        if (wasSearchViewVisible) {
            wasSearchViewVisible = false
            viewController.showSearchView()
        }
    }

    /**
     * Hands the document to the thumbnail bar, search view and grid, then stores it for the other
     * callbacks.
     */
    override fun onDocumentLoaded(pdfDocument: DocumentSource) {
        viewController.setThumbnailBarDocument(pdfDocument)
        viewController.setModularSearchViewDocument(pdfDocument)
        viewController.setThumbnailGridDocument(pdfDocument)
        document = pdfDocument

        // A null navDoc only logs a warning, and a navDoc that allows no annotations shows a
        // toast. Otherwise the server's annotations are loaded in the background.
        if (navDoc == null) {
            Logger.warn("Annotations not allowed")
        } else if (navDoc.isAnyAnnotationsAllowed) {
            loadAnnotations(pdfDocument)
        } else {
            viewController.showToastMessage("Annotations not allowed")
        }

        // With a single page there is nothing to navigate, so the thumbnail bar is hidden.
        if (document.pageCount == 1) {
            viewController.hideThumbnailBar()
        }

    }

    /**
     * Runs in a new main-thread scope that is not kept, so this class cannot cancel it. Any
     * exception, including one from the reflective lookup, reaches the handler and is only logged.
     */
    private fun loadAnnotations(pdfDocument: DocumentSource) {
        if (navDoc != null) {
            CoroutineScope(Job() + Dispatchers.Main).launch(CoroutineExceptionHandler { _, throwable -> Logger.error(throwable) }) {
                // The event's nodeUrl and eid plus the document's docId are the three string
                // arguments used to build the request URL.
                val event = ServiceLocator.eventRepository().event
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                val docId = navDoc.docId
                val url: String
                // the helper method is looked up once by reflection and cached under a fixed key
                try {
                    // On a cache miss the method is resolved and stored under the same key that
                    // saveAnnotations uses, so whichever runs first fills the cache for both.
                    var method = ReflectionCache.methodCache.get(49116258)
                    if (method == null) {
                        val length = PointF.length(0.0f, 0.0f)
                        method = (ReflectionCache.loadClass(32 - KeyEvent.getDeadChar(0, 0), (-1 - TextUtils.indexOf("", '0')).toChar(), (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 1532) as Class<*>)
                            .getMethod("effectTypeIsVoIP", String::class.java, String::class.java, String::class.java)
                        ReflectionCache.methodCache.put(49116258, method)
                    }
                    // Invoked statically with a null receiver; the returned string is the
                    // annotation URL.
                    url = (method as Method).invoke(null, nodeUrl, eid, docId) as String
                } catch (e: Throwable) {
                    // Method.invoke wraps the helper's exception in InvocationTargetException, so
                    // the cause is rethrown and the handler logs the helper's own error.
                    throw e.cause ?: e
                }
                val repository = ServiceLocator.eventRepository()
                // The network call runs on the repository's dispatcher, and the coroutine then
                // resumes on Main to add annotations. Any result other than Success is dropped
                // without a message.
                val result = withContext(repository.dispatcher) { repository.fetchPdfAnnotations(url) }
                if (result is NetworkResult.Success) {
                    val pdfAnnotationDocument: PdfAnnotationDocument = result.data
                    // Highlights are added before notes.
                    addHighlights(pdfDocument, pdfAnnotationDocument)
                    addNotes(pdfDocument, pdfAnnotationDocument)
                }
            }
        }
    }

    /**
     * Follows the same launch and URL steps as loadAnnotations, then posts every current highlight
     * and note.
     */
    private fun saveAnnotations(pdfDocument: DocumentSource) {
        if (navDoc != null) {
            CoroutineScope(Job() + Dispatchers.Main).launch(CoroutineExceptionHandler { _, throwable -> Logger.error(throwable) }) {
                val event = ServiceLocator.eventRepository().event
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                val docId = navDoc.docId
                val url: String
                // the helper method is looked up once by reflection and cached under a fixed key
                try {
                    var method = ReflectionCache.methodCache.get(49116258)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(Color.argb(0, 0, 0, 0) + 32, (Process.myPid() shr 22).toChar(), (ViewConfiguration.getKeyRepeatDelay() shr 16) + 1532) as Class<*>)
                            .getMethod("effectTypeIsVoIP", String::class.java, String::class.java, String::class.java)
                        ReflectionCache.methodCache.put(49116258, method)
                    }
                    url = (method as Method).invoke(null, nodeUrl, eid, docId) as String
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The body has a single key, doc, which holds the map from buildDocumentBody.
                val docMap = buildDocumentBody(pdfDocument)
                val requestBody = LinkedHashMap<String, Any>()
                requestBody["doc"] = docMap
                val repository = ServiceLocator.eventRepository()
                val result = withContext(repository.dispatcher) { repository.savePdfAnnotations(url, requestBody) }
                if (result is NetworkResult.Success) {
                    val answer: PdfAnnotationAnswer = result.data
                    // When the server reports a newly created document, its id is stored on
                    // navDoc, so later calls to buildDocumentBody include _id and fp_ext_id.
                    if (answer.documentStatus == "created") {
                        navDoc.docId = answer.documentId
                    }
                } else {
                    // Any non-Success result is cast to Error. The user sees a toast and the
                    // exception is logged.
                    val error = result as NetworkResult.Error
                    viewController.showToastMessage("Error while trying to save the pdf annotations")
                    Logger.error(error.exception)
                }
            }
        }
    }

    override fun onDocumentSaved(pdfDocument: DocumentSource) {
        stop()
    }

    /**
     * The failure is logged at debug level only; stop still runs.
     */
    override fun onDocumentSaveFailed(pdfDocument: DocumentSource, throwable: Throwable) {
        Logger.debug("onDocumentSaveFailed: " + throwable.message)
        stop()
    }

    override fun onDocumentSaveCancelled(pdfDocument: DocumentSource) {
        stop()
    }

    /**
     * While the creation panel is open, the tap is consumed and nothing toggles. Otherwise each
     * tap flips the toolbar, and also the thumbnail bar unless navDoc disables the page bar.
     * Returning false leaves the tap unconsumed.
     */
    override fun onPageClick(document: DocumentSource, pageIndex: Int, event: MotionEvent?, pagePosition: PointF?, clickedAnnotation: PageAnnotation?): Boolean {
        if (viewController.isCreationViewVisible) {
            return true
        } else if (viewController.isToolbarVisible) {
            viewController.hideToolbar()
        } else {
            viewController.showToolbar()
        }

        if (navDoc == null) {
            if (viewController.isThumbnailBarVisible) {
                viewController.hideThumbnailBar()
            } else {
                viewController.showThumbnailBar()
            }
        } else if (navDoc.isPageBarEnabled) {
            if (viewController.isThumbnailBarVisible) {
                viewController.hideThumbnailBar()
            } else {
                viewController.showThumbnailBar()
            }
        }

        return false
    }

    override fun onPageChanged(pdfDocument: DocumentSource, pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    /**
     * The creation tools replace the toolbar while the controller is bound.
     */
    override fun onEnterAnnotationCreationMode(annotationCreationController: AnnotationCreationController) {
        viewController.bindAnnotationCreationController(annotationCreationController)
        viewController.hideToolbar()
    }

    override fun onChangeAnnotationCreationMode(annotationCreationController: AnnotationCreationController) {

    }

    /**
     * Uploads only when the document reports modifications; the controller is unbound and the
     * toolbar returns either way.
     */
    override fun onExitAnnotationCreationMode(annotationCreationController: AnnotationCreationController) {
        if (document.wasModified()) {
            saveAnnotations(document)
        }
        viewController.unbindAnnotationCreationController()
        viewController.showToolbar()
    }

    /**
     * Unlike creation mode, editing also shows the thumbnail bar.
     */
    override fun onEnterAnnotationEditingMode(annotationEditingController: AnnotationEditingContext) {
        viewController.bindAnnotationEditingController(annotationEditingController)
        viewController.hideToolbar()
        viewController.showThumbnailBar()
    }

    override fun onChangeAnnotationEditingMode(annotationEditingController: AnnotationEditingContext) {

    }

    /**
     * Same save-then-restore sequence as onExitAnnotationCreationMode.
     */
    override fun onExitAnnotationEditingMode(annotationEditingController: AnnotationEditingContext) {
        if (document.wasModified()) {
            saveAnnotations(document)
        }
        viewController.unbindAnnotationEditingController()
        viewController.showToolbar()
    }

    override fun onEnterTextSelectionMode(textSelectionController: TextSelectionController) {
        viewController.bindTextSelectionController(textSelectionController)
        viewController.hideToolbar()
        viewController.showThumbnailBar()
    }

    /**
     * Leaving text selection never triggers a save; only the creation and editing exits do.
     */
    override fun onExitTextSelectionMode(textSelectionController: TextSelectionController) {
        viewController.unbindTextSelectionController()
        viewController.showToolbar()
    }

    /**
     * Registers this object for all four kinds of events, so callbacks arrive only after start;
     * stop undoes the registrations.
     */
    override fun start() {
        prefs = PdfViewerSettings.from(appContext)

        // The creator name is seeded only when none is stored yet, a navDoc exists and the
        // repository has an event, so an existing name is never overwritten.
        if (prefs.BuiltInFictitiousFunctionClassFactory.a("pref_annotation_creator_name", null) == null && navDoc != null && ServiceLocator.eventRepository().hasEvent) {
            val creatorName = ServiceLocator.eventRepository().event.representationName
            prefs.BuiltInFictitiousFunctionClassFactory.a().putString("pref_annotation_creator_name", creatorName).apply()
        }

        viewController.registerDocumentListener(this)
        viewController.registerAnnotationCreationModeChangeListener(this)
        viewController.registerAnnotationEditingModeChangeListener(this)
        viewController.registerTextSelectionModeChangeListener(this)
        viewController.addToolbar()

        // The grid is off without a navDoc, or when live slides or live voting is enabled.
        if (navDoc == null || navDoc.isLiveSlidesEnabled || navDoc.isLiveVotingEnabled) {
            viewController.disableGrid()
        } else {
            viewController.enableGrid()
        }

        // Search and sharing default to enabled without a navDoc; with one, they follow its flags.
        if (navDoc == null) {
            viewController.enableSearch()
        } else if (navDoc.isTextSearchEnabled) {
            viewController.enableSearch()
        } else {
            viewController.disableSearch()
        }

        if (navDoc == null) {
            viewController.enableSharing()
        } else if (navDoc.isFileSharingEnabled) {
            viewController.enableSharing()
        } else {
            viewController.disableSharing()
        }

        // Editing needs a navDoc that allows annotations, the same condition under which
        // onDocumentLoaded loads them.
        if (navDoc != null && navDoc.isAnyAnnotationsAllowed) {
            viewController.enableEdit()
        } else {
            viewController.disableEdit()
        }

        if (navDoc != null && !navDoc.isPageBarEnabled) {
            viewController.hideThumbnailBar()
        }

        // Q&A is disabled in every case.
        viewController.disableQnA()
        viewController.setToolbarTitle(navDoc?.title ?: "")

        // Rotation is unlocked unless the nav doc is portrait-only. stop locks portrait again.
        if (navDoc == null || !navDoc.isPortraitOnly) {
            viewController.setOrientationUnspecified()
        }

    }

    /**
     * Adds each server highlight as a HighlightAnnotation. Server pages are one-based, so page 3
     * becomes index 2. lowerLeftX and upperRightY become left and top, and upperRightX and
     * lowerLeftY become right and bottom, so lower-left (50, 100) with upper-right (200, 120)
     * gives RectF(50, 120, 200, 100). A highlight without a rect gets an empty list.
     */
    private suspend fun addHighlights(pdfDocument: DocumentSource, pdfAnnotationDocument: PdfAnnotationDocument) {
        val annotationHighlights = pdfAnnotationDocument.annotations.filter { (it.type == PdfAnnotationType.HIGHLIGHT.stringValue) }

        for (annotation in annotationHighlights) {
            val rectArray = ArrayList<RectF>()
            val pdfRect = annotation.highlightPdfRect
            if (pdfRect != null) {
                rectArray.add(RectF(pdfRect.lowerLeftX, pdfRect.upperRightY, pdfRect.upperRightX, pdfRect.lowerLeftY))
            }

            val highlight = HighlightAnnotation(annotation.page - 1, rectArray)
            highlight.effectTypeIsVoIP.a(10, com.pspdfkit.internal.k5.d(-256))
            highlight.BuiltInFictitiousFunctionClassFactory(annotation.contents)

            pdfDocument.annotationProvider.addAnnotationToPage(highlight)

            // The annotation is already in the document; notifyAnnotationChanged only decides
            // whether the viewer is told or a toast appears.
            withContext(Dispatchers.Main) { notifyAnnotationChanged(highlight) }
        }
    }

    /**
     * Each note gets a 30-unit square whose top-left is the server position: notePosX 100 and
     * notePosY 200 give RectF(100, 200, 130, 230). If either coordinate is missing, the note sits
     * at (0, 0, 30, 30) on its page.
     */
    private suspend fun addNotes(pdfDocument: DocumentSource, annotationDocument: PdfAnnotationDocument) {
        val filteredAnnotations = annotationDocument.annotations.filter { (it.type == PdfAnnotationType.TEXT.stringValue) }

        for (noteAnnotation in filteredAnnotations) {
            val boundingBox: RectF
            val xPos = noteAnnotation.notePosX
            val yPos = noteAnnotation.notePosY
            if (xPos != null && yPos != null) {
                boundingBox = RectF(xPos, yPos, noteAnnotation.notePosX!! + 30, noteAnnotation.notePosY!! + 30)
            } else {
                boundingBox = RectF(0f, 0f, 30f, 30f)
            }

            // The page is converted from one-based as for highlights, and the fixed string Note is
            // passed with the contents.
            val note = NoteAnnotation(noteAnnotation.page - 1, boundingBox, noteAnnotation.contents, "Note")
            note.effectTypeIsVoIP.a(10, com.pspdfkit.internal.k5.d(-256))

            pdfDocument.annotationProvider.addAnnotationToPage(note)
            withContext(Dispatchers.Main) { notifyAnnotationChanged(note) }
        }
    }

    /**
     * Without a navDoc the map is empty. _id and fp_ext_id appear only once a docId is known,
     * either from navDoc at the start or from an earlier created answer.
     */
    private fun buildDocumentBody(pdfDocument: DocumentSource): Map<String, Any> {
        if (navDoc == null) {
            return emptyMap()
        }
        val docMap = LinkedHashMap<String, Any>()
        if (navDoc.docId != null) {
            docMap["_id"] = navDoc.docId
            docMap["fp_ext_id"] = navDoc.docId
        }
        docMap["parent_doc_id"] = navDoc.parentDocId
        // pid is asserted non-null, so a missing pid throws inside the save coroutine and its
        // handler logs it.
        docMap["fp_owner"] = ServiceLocator.eventRepository().event.pid!!
        docMap["type"] = "pdf"
        docMap["fp_type"] = "note"

        // Only NOTE and HIGHLIGHT annotations are collected; annotations of other types are not
        // sent.
        val annotations = pdfDocument.annotationProvider.getAllAnnotationsOfType(EnumSet.of(AnnotationType.NOTE, AnnotationType.HIGHLIGHT))
        val docAnnotations = ArrayList<PdfAnnotation>()

        for (annotation in annotations) {
            if (annotation.toViewConnectivity() == AnnotationType.HIGHLIGHT) {
                val highlight = annotation as HighlightAnnotation

                // Each line rect becomes its own PdfAnnotation, so a highlight spanning three
                // lines is sent as three entries sharing the same page, time and contents.
                val lineRects = highlight.setCurrentDocument()
                for (rect in lineRects) {
                    val page = highlight.effectTypeIsVoIP.a(1, Int.MIN_VALUE)
                    // The quad lists the corners top-left, top-right, bottom-left, bottom-right,
                    // in that order.
                    val quads = listOf(QuadPoints(rect.left, rect.top, rect.right, rect.top, rect.left, rect.bottom, rect.right, rect.bottom))
                    val createdAt = highlight.effectTypeIsVoIP.b(7)
                    // Creation time is sent in whole seconds, truncated, so 5999 ms becomes 5; a
                    // missing time is sent as 0.
                    val createdAtSeconds = if (createdAt != null) createdAt.time / 1000L else 0L
                    // page + 1 turns the zero-based index back into the server's one-based page,
                    // reversing the load step. PdfRect receives bottom, top, left and right in
                    // that order.
                    docAnnotations.add(PdfAnnotation(page + 1, quads, PdfAnnotationType.HIGHLIGHT.stringValue, createdAtSeconds, highlight.scheduleImpl(), PdfRect(rect.bottom, rect.top, rect.left, rect.right), contents = highlight.effectTypeIsVoIP() ?: ""))
                }
            }

            if (annotation.toViewConnectivity() == AnnotationType.NOTE) {
                val note = annotation as NoteAnnotation

                val page = note.effectTypeIsVoIP.a(1, Int.MIN_VALUE)
                val createdAt = note.effectTypeIsVoIP.b(7)
                val createdAtSeconds = if (createdAt != null) createdAt.time / 1000L else 0L
                // The x sent is the rect's left unchanged, while the y is its top minus 30; for a
                // top of 230 the server gets 200.
                val left = note.aFq_(null).left
                val top = note.aFq_(null).top
                docAnnotations.add(PdfAnnotation(page = page + 1, type = PdfAnnotationType.TEXT.stringValue, createdAt = createdAtSeconds, notePosX = left, notePosY = top - 30f, contents = note.effectTypeIsVoIP() ?: ""))
            }
        }

        docMap["annotations"] = docAnnotations
        return docMap
    }

    /**
     * The viewer is notified only when navDoc allows highlight annotations. Otherwise a toast
     * appears for each annotation, and with no navDoc nothing happens.
     */
    private fun notifyAnnotationChanged(annotation: PageAnnotation) {
        if (navDoc != null) {
            if (navDoc.isHighlightAnnotationsAllowed) {
                viewController.notifyAnnotationHasChanged(annotation)
            } else {
                viewController.showToastMessage("Annotations not allowed!")
            }
        }

    }

    companion object
}
