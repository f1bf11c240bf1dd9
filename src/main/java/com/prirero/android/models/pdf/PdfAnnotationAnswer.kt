package com.prirero.android.models.pdf

/** The answer to a saved set of annotations: the document's id and whether it was created. */
data class PdfAnnotationAnswer(val documentId: String? = null, val documentStatus: String? = null)
