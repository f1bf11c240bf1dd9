package com.prirero.android.models.pdf

/** The annotations saved for a document. */
data class PdfAnnotationDocument(val annotations: List<PdfAnnotation> = emptyList())

/** One saved annotation: a highlight (quads and rectangle) or a note (position), on a 1-based page. */
data class PdfAnnotation(
    val page: Int = 1,
    val quads: List<QuadPoints>? = null,
    val type: String = "",
    val createdAt: Long = 0,
    val color: Int? = null,
    val highlightPdfRect: PdfRect? = null,
    val notePosX: Float? = null,
    val notePosY: Float? = null,
    val contents: String = ""
)

/** A highlight's box by its lower-left and upper-right corners. */
data class PdfRect(val lowerLeftY: Float = 0f, val upperRightY: Float = 0f, val lowerLeftX: Float = 0f, val upperRightX: Float = 0f)

/** The [PdfAnnotation.type]s that the app reads and writes. */
enum class PdfAnnotationType(val stringValue: String) { HIGHLIGHT("highlight"), TEXT("text") }

data class QuadPoints(
    val x1: Float = 0f, val y1: Float = 0f, val x2: Float = 0f, val y2: Float = 0f,
    val x3: Float = 0f, val y3: Float = 0f, val x4: Float = 0f, val y4: Float = 0f
)
