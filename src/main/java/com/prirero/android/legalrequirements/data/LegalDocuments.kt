package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

/** The server's answer for a brand: its legal requirements. */
data class LegalRequirements(val legalRequirements: List<LegalRequirement> = emptyList())

/** The cached legal documents of a brand: HTML documents by name and PDF links by language. */
data class CachedLegalDocumentsContainer(
    val listOfLinks: JsonNode = JsonNodeFactory.instance.objectNode(),
    val listOfPdf: JsonNode? = null
)

/** One translation of a legal HTML document. */
data class CachedLegalDocumentData(val language: String = "", val text: String = "")

/** A legal HTML document, stored under [url], with its translations. */
data class CachedLegalDocumentLink(val url: String = "", val data: List<CachedLegalDocumentData> = emptyList())

/** A legal PDF in one language. */
data class CachedLegalPdfLink(val language: String = "", val pdfUrl: String = "")
