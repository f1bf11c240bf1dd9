/*
 * Caches legal documents in one encrypted SharedPreferences file: HTML document links keyed by
 * url, PDF link arrays keyed by branding name, and ETags keyed by file name, all sharing the same
 * key space. Objects are stored as Jackson JSON strings, and the readers return empty defaults
 * instead of throwing. Writes use apply, so they are persisted asynchronously.
 */
package com.prirero.android.legalrequirements

import android.content.SharedPreferences
import com.fasterxml.jackson.module.kotlin.readValue
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.utils.ObjectMapperFactory
import app.Injection.getEncryptedPrefs
import o.logException

class CachedLegalDocumentsStoreManager constructor(
    private val sharedPreferences: SharedPreferences = getEncryptedPrefs(CachedLegalDocumentsStoreManager.CACHED_LEGAL_DOCUMENT_NAME)
) {

    fun storeHtmlDocument(cachedLegalDocumentLink: CachedLegalDocumentLink) {
        val editor = sharedPreferences.edit()
        // Keyed by the link's own url, so storing another link with the same url overwrites the
        // earlier one.
        editor.putString(cachedLegalDocumentLink.url, ObjectMapperFactory.getObjectMapper().writeValueAsString(cachedLegalDocumentLink))
        editor.apply()
    }

    fun getHtmlDocument(url: String): CachedLegalDocumentLink {
        return try {
            val text = sharedPreferences.getString(url, null)
            // A missing key yields a default CachedLegalDocumentLink, the same value returned when
            // the stored JSON fails to parse.
            text?.let { ObjectMapperFactory.getObjectMapper().readValue<CachedLegalDocumentLink>(it) } ?: CachedLegalDocumentLink()
        } catch (e: Exception) {
            e.logException()
            return CachedLegalDocumentLink()
        }
    }

    fun storePdfLinks(brandingName: String, cachedLegalPdfLinks: Array<CachedLegalPdfLink>) {
        val editor = sharedPreferences.edit()
        editor.putString(brandingName, ObjectMapperFactory.getObjectMapper().writeValueAsString(cachedLegalPdfLinks))
        editor.apply()
    }

    fun getPdfLinks(brandingName: String): Array<CachedLegalPdfLink> {
        return try {
            val string = sharedPreferences.getString(brandingName, null)
            // A missing key and unparsable JSON both give an empty array, so callers cannot tell
            // them apart.
            return string?.let { ObjectMapperFactory.getObjectMapper().readValue<Array<CachedLegalPdfLink>>(string) } ?: arrayOf()
        } catch (e: Exception) {
            e.logException()
            arrayOf()
        }
    }

    fun storeETag(fileName: String, eTag: String) {
        val editor = sharedPreferences.edit()
        editor.putString(fileName, eTag)
        editor.apply()
    }

    /**
     * An absent tag reads back as an empty string.
     */
    fun getETag(fileName: String): String = sharedPreferences.getString(fileName, "")!!

    /**
     * Removes every cached document, PDF list and ETag at once, since they all live in this one
     * preferences file.
     */
    fun clear() {
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }

    companion object {
        private const val CACHED_LEGAL_DOCUMENT_NAME = "CachedLegalDocuments"
    }
}
