/*
 * Fetches legal requirements and cached legal documents from the server with OkHttp, and keeps
 * what comes back in preferences, in a document store and in the cache directory. A requirements
 * lookup builds a URL, enqueues an asynchronous request, parses the answer on OkHttp's thread and
 * reports one result through the callback on the main looper. The cached-document flow sends the
 * stored list ETag as If-None-Match. A 200 answer replaces the store's links, saves the new ETag
 * and then starts one request per PDF link, each with its own ETag keyed by file name. The
 * event-list flow keeps a single URL in preferences, and accepted requirement ids are kept there
 * as string sets.
 */
package com.prirero.android.legalrequirements

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.R
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalDocumentsContainer
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.data.LegalRequirements
import com.prirero.android.utils.ObjectMapperFactory
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.nio.charset.CharacterCodingException
import java.util.Locale
import common.HttpRequest
import common.LogHelper
import o.MainApplication
import common.ServerConfig
import app.Injection.getEncryptedPrefs
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The preferences default to the encrypted store named by ENCRYPTED_SHARED_PREFERENCES and hold
 * the event-list URL, the document-list ETag and both accepted-id sets. PDF links, HTML documents
 * and per-PDF ETags go to cachedStoreManager instead.
 */
class LegalRequirementsManagerImpl(private val sharedPreferences: SharedPreferences = getEncryptedPrefs(ENCRYPTED_SHARED_PREFERENCES), private val cachedStoreManager: CachedLegalDocumentsStoreManager) : LegalRequirementsManager {

    /**
     * Builds a new map on each read, so a caller can add entries, as the cached requests do with
     * If-None-Match, without changing what the next request sends.
     */
    val headers: HashMap<String, String>
        get() {
            val locale = localeDefaultWithDashInsteadOfUnderscore
            val headers = HashMap<String, String>()
            headers["Accept-Language"] = locale
            headers["platform"] = PLATFORM_HEADER

            return headers
        }

    /**
     * toLanguageTag gives the BCP 47 form, so English in the United States yields "en-US" where
     * Locale.toString would give "en_US".
     */
    val localeDefaultWithDashInsteadOfUnderscore: String
        get() = Locale.getDefault().toLanguageTag()

    /**
     * OkHttp runs its callbacks on a background thread, so every LoadLegalRequirementsCallback
     * method is posted through this handler to run on the main thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Shares makeLegalRequirementsRequest with the short-code variant, and the empty short code
     * selects the URL without a last segment.
     */
    override fun getLegalRequirementsForBrand(brand: String, callback: LoadLegalRequirementsCallback, callerClassName: String) {
        this.makeLegalRequirementsRequest(brand, "", callback)
    }

    override fun getLegalRequirementsForBrandAndShortCode(brand: String, shortCode: String, callback: LoadLegalRequirementsCallback, callerClassName: String) {
        this.makeLegalRequirementsRequest(brand, shortCode, callback)
    }

    /**
     * Only starts the request, and the result arrives later through callback on the main thread. A
     * MalformedURLException or CharacterCodingException from enqueue is only logged, and no
     * callback method is invoked for it.
     */
    fun makeLegalRequirementsRequest(brand: String, shortCode: String, callback: LoadLegalRequirementsCallback) {

        val url = getLegalRequirementsUrl(brand, shortCode)
        val request = HttpRequest(url, this.headers)

        try {
            request.enqueue(null, object : Callback {

                override fun onFailure(call: Call, e: IOException) {
                    this@LegalRequirementsManagerImpl.mainHandler.post { callback.onDownloadFailed(e) }
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    manageResponseErrorCode(response, callback)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }

    }

    /**
     * With brand "b1", an empty short code gives the base URL + "legal/requirements/b1", and short
     * code "x9" gives the base URL + "legal/requirements/b1/x9". The base URL is joined as is,
     * with no separator added.
     */
    fun getLegalRequirementsUrl(brand: String, shortCode: String): String {
        return if (shortCode.isEmpty())
            ServerConfig.getBaseUrl() + LEGAL_REQUIREMENTS_SERVICES_URL + brand
        else
            ServerConfig.getBaseUrl() + LEGAL_REQUIREMENTS_SERVICES_URL + brand + "/" + shortCode

    }

    /**
     * Maps the status to one callback. A 200 with at least one requirement gives success, a 200
     * with none and a 404 give missing, and every other status gives failed. The body is closed
     * after whichever branch ran.
     */
    private fun manageResponseErrorCode(response: Response, callback: LoadLegalRequirementsCallback) {
        when (response.code) {

            HttpURLConnection.HTTP_OK // success

            -> {
                val legalRequirements = parseLegalRequirementsResponse(response)
                // An empty list also covers a body that failed to parse, because
                // parseLegalRequirementsResponse returns an empty list then, so such an answer is
                // reported as missing.
                if (legalRequirements.isEmpty()) {
                    this@LegalRequirementsManagerImpl.mainHandler.post { callback.onDownloadMissing() }
                } else {
                    this@LegalRequirementsManagerImpl.mainHandler.post { callback.onDownloadSuccess(legalRequirements) }
                }
            }

            HttpURLConnection.HTTP_NOT_FOUND // resource missing

            -> this@LegalRequirementsManagerImpl.mainHandler.post { callback.onDownloadMissing() }

            HttpURLConnection.HTTP_INTERNAL_ERROR // server error

            -> mainHandler.post { callback.onDownloadFailed(Throwable("500 - Internal Server error")) }

            else                              // unknown status
            -> mainHandler.post { callback.onDownloadFailed(Throwable("Unknown fail reason. http code:" + response.code)) }
        }

        closeResponse(response)
    }

    /**
     * The stored ETag goes out as If-None-Match, so an unchanged list comes back as 304 and
     * nothing is rewritten. Until an ETag has been stored, the header carries the empty string.
     */
    fun makeCachedLegalDocumentRequest(brand: String, callerClassName: String) {

        val url = getCachedLegalDocumentsUrl(brand)
        val headers = HashMap(this.headers)
        val eTag = cachedDocumentLegalUrlETag

        headers["If-None-Match"] = eTag

        val request = HttpRequest(url, headers)
        try {
            val qsMap = HashMap<String, String>()
            qsMap[ANDROID_VERSION_GET_PARAM] = "2.28.1+1"
            request.enqueue(qsMap, object : Callback {

                override fun onFailure(call: Call, e: IOException) {
                    showErrorLog(e)
                }

                @Throws(JsonProcessingException::class)
                override fun onResponse(call: Call, response: Response) {
                    manageCachedLegalDocumentResponse(response, cachedStoreManager)
                }
            })

        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }

    }

    /**
     * On 200 the order matters: the store is cleared before the new HTML and PDF links and the
     * list ETag are written, and the PDF requests start only after that. Other statuses are only
     * logged, so on 304 the store stays as it was.
     */
    @Throws(JsonProcessingException::class)
    fun manageCachedLegalDocumentResponse(response: Response, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        when (response.code) {
            HttpURLConnection.HTTP_OK // 200
            -> {
                // An answer that can't be read leaves the stored documents and their ETag as they
                // are, so the next request asks for the list again.
                val retParse = parseCachedLegalDocumentResponse(response) ?: return closeResponse(response)
                // A 200 answer without a body still reaches here with two empty lists, so the
                // store is cleared and left empty.
                cachedStoreManager.clear()
                storeCachedLegalDocumentLinks(retParse.first, cachedStoreManager)
                storeCachedLegalPdfLinks(retParse.second, cachedStoreManager)
                // OkHttp matches header names case-insensitively, so "etag" also finds "ETag". An
                // answer without one stores "", so the next request asks for the whole list again.
                val eTag = response.headers("etag").firstOrNull() ?: ""
                storeCachedDocumentLegalUrlETag(eTag)

                // The PDF requests are only enqueued, so this returns before any PDF arrives, and
                // the list response is closed right after.
                makePdfDocumentRequest(retParse.second, cachedStoreManager)
            }
            HttpURLConnection.HTTP_NOT_FOUND // 404
            -> showErrorLog(Exception("404"))
            HttpURLConnection.HTTP_NOT_MODIFIED // 304
            -> LogHelper.d("No data changes on the server")
            HttpURLConnection.HTTP_INTERNAL_ERROR // 500
            -> showErrorLog(Exception("500 - Internal Server error"))
            else // unknown status
            -> showErrorLog(Exception("Unknown fail reason. http code: " + response.code))
        }

        closeResponse(response)
    }

    /**
     * Unlike the cached-document request, this one sends no If-None-Match, so every call downloads
     * the list and, on 200, rewrites the stored URL.
     */
    fun makeEventListLegalDocumentRequest(brand: String) {

        val url = getEventListLegalDocumentsUrl(brand)
        val request = HttpRequest(url, this.headers)

        try {
            val qsMap = HashMap<String, String>()
            qsMap[ANDROID_VERSION_GET_PARAM] = "2.28.1+1"
            request.enqueue(qsMap, object : Callback {

                override fun onFailure(call: Call, e: IOException) {
                    showErrorLog(e)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    manageEventListLegalDocumentResponse(response)
                }
            })

        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }

    }

    /**
     * Starts one asynchronous request per link, each sending the ETag stored under that link's
     * file name. A link whose stored ETag equals NO_ETAG is skipped, so a PDF saved from an answer
     * without an ETag is not requested again here.
     */
    fun makePdfDocumentRequest(cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink>, cachedStoreManager: CachedLegalDocumentsStoreManager) {

        for (cachedLegalPdfLink in cachedLegalPdfLinks) {
            val pdfName = generatePdfName(cachedLegalPdfLink)
            val headers = HashMap(this.headers)
            val eTag = getCachedPdfLegalUrlETag(cachedStoreManager, pdfName)

            if (eTag == NO_ETAG) {
                continue
            }

            headers["If-None-Match"] = eTag

            // The PDF URL is used exactly as the server listed it and is not joined to
            // ServerConfig's base URL.
            val request = HttpRequest(cachedLegalPdfLink.pdfUrl, headers)
            try {
                request.enqueue(null, object : Callback {

                    override fun onFailure(call: Call, e: IOException) {
                        showErrorLog(e)
                    }

                    @Throws(IOException::class)
                    override fun onResponse(call: Call, response: Response) {
                        manageCachedPdfDocumentResponse(cachedLegalPdfLink, response, cachedStoreManager)
                    }
                })
            } catch (e: MalformedURLException) {
                showErrorLog(e)
            } catch (e: CharacterCodingException) {
                showErrorLog(e)
            }

        }
    }

    /**
     * The ETag is stored whatever the status. A 304 lies outside OkHttp's 200–299 success range,
     * so the file keeps its content, while the ETag of that answer, or NO_ETAG when it has none,
     * replaces the stored one.
     */
    @Throws(IOException::class)
    fun manageCachedPdfDocumentResponse(cachedLegalPdfLink: CachedLegalPdfLink, response: Response, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        val pdfName = generatePdfName(cachedLegalPdfLink)
        savePdfFileOnCacheDir(pdfName, response)


        if (response.header("etag") != null) {
            storeCachedPdfLegalUrlETag(cachedStoreManager, pdfName, response.headers("etag")[0])
        } else {
            storeCachedPdfLegalUrlETag(cachedStoreManager, pdfName, NO_ETAG)
        }
    }

    /**
     * A link with language "en" and a URL ending in "/docs/terms.pdf" gives "en_terms.pdf". The
     * language prefix keeps translations of one file name apart, and the same name keys both the
     * file and its ETag.
     */
    fun generatePdfName(cachedLegalPdfLink: CachedLegalPdfLink): String {
        return cachedLegalPdfLink.language + "_" + cachedLegalPdfLink.pdfUrl.split("/").last()
    }

    /**
     * Writes the body under pdfName in the cache directory, but only for a 2xx answer that has a
     * body.
     */
    @Throws(IOException::class)
    fun savePdfFileOnCacheDir(pdfName: String, response: Response) {
        val inputStream = if (response.isSuccessful && response.body != null) {
            response.body!!.byteStream()
        } else {
            null
        }
        val cacheDir = getCacheDir()
        val pdfFile = File(cacheDir, pdfName)

        // Resolves the path before writing, so a name that leaves the directory is logged and not
        // written. For example, language "../x" gives "../x_terms.pdf". The added separator also
        // rejects a sibling folder whose name merely starts with the cache directory's name.
        if (!pdfFile.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
            showErrorLog(IOException("Invalid PDF file name: $pdfName"))
            return
        }

        // With an error status or no body, nothing is written, and any existing file keeps its old
        // content.
        if (inputStream != null) {
            copyInputStreamToFile(pdfFile, inputStream)
        }
    }

    /**
     * Picks the external cache directory when external storage reports MEDIA_MOUNTED and the
     * internal cache directory otherwise, so one PDF name can map to different folders as that
     * state changes.
     */
    fun getCacheDir(): File {
        val context = MainApplication.getInstance().applicationContext
        val cacheDir: File
        val state = Environment.getExternalStorageState()

        cacheDir = if (Environment.MEDIA_MOUNTED == state) {
            context.getExternalCacheDir()
        } else {
            context.getCacheDir()
        }

        return cacheDir
    }

    /**
     * The PDF links are stored under the brand from brandingName, not under the brand passed to
     * makeCachedLegalDocumentRequest.
     */
    @Throws(JsonProcessingException::class)
    fun storeCachedLegalPdfLinks(cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink>, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        val brand = brandingName
        cachedStoreManager.storePdfLinks(brand, cachedLegalPdfLinks.toTypedArray())
    }

    // Resolved through the application's indirect method dispatcher
    val brandingName: String
        get() = MainApplication.dispatch(
            arrayOf<Any?>(MainApplication.getInstance()),
            -249321503,
            249321506,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
                .applicationContext.resources.getString(R.string.exo_item_list)
                .substring(0, 4).codePointAt(1) - 2122417899
        ) as String

    /**
     * On 200 the parsed URL replaces the stored one even when it is the empty string, while other
     * statuses leave the stored URL unchanged.
     */
    @Throws(IOException::class)
    fun manageEventListLegalDocumentResponse(response: Response) {
        when (response.code) {
            HttpURLConnection.HTTP_OK // 200
            -> {
                val retParse = parseEventListLegalDocumentResponse(response)
                storeEventListLegalDocumentLink(retParse)
            }
            HttpURLConnection.HTTP_NOT_FOUND // 404
            -> showErrorLog(Exception("404"))
            HttpURLConnection.HTTP_INTERNAL_ERROR // 500
            -> showErrorLog(Exception("500 - Internal Server error"))
            else // unknown status
            -> showErrorLog(Exception("Unknown fail reason. http code: " + response.code))
        }

        closeResponse(response)
    }

    /**
     * Returns "" when the body is absent or the JSON has no "url" field, so {"url": null} also
     * gives "". Invalid JSON throws from readValue to the caller.
     */
    @Throws(IOException::class)
    fun parseEventListLegalDocumentResponse(response: Response): String {
        var eventListLegalDocumentLink = ""

        if (response.body != null) {
            val mapper = ObjectMapperFactory.getObjectMapper()
            val jsonNode = mapper.readValue<JsonNode>(response.body!!.string(), JsonNode::class.java)
            // Extract the properties

            if (jsonNode["url"] != null && !jsonNode["url"].isNull) {
                eventListLegalDocumentLink = jsonNode["url"].asText()
            }
        }

        return eventListLegalDocumentLink
    }

    /**
     * Returns null only when reading or mapping the body throws. A missing body is logged but
     * still yields a pair of empty lists.
     */
    fun parseCachedLegalDocumentResponse(response: Response): Pair<ArrayList<CachedLegalDocumentLink>, ArrayList<CachedLegalPdfLink>>? {

        var cachedLegalDocumentLinks = ArrayList<CachedLegalDocumentLink>()
        var cachedLegalPdfLinks = ArrayList<CachedLegalPdfLink>()

        if (response.body != null) {
            try {
                val mapper = ObjectMapperFactory.getObjectMapper()
                // bytes() reads the whole body into memory, and a body can be consumed only once.
                val end = mapper.readValue(response.body!!.bytes(), CachedLegalDocumentsContainer::class.java)
                cachedLegalDocumentLinks = parseCachedLegalDocumentLinks(end.listOfLinks)
                cachedLegalPdfLinks = parseCachedLegalPdfLinks(end.listOfPdf)

            } catch (e: Exception) {
                showErrorLog(e)
                return null
            }

        } else {
            showErrorLog(Exception("Legal Document response body is NULL!"))
        }

        return Pair<ArrayList<CachedLegalDocumentLink>, ArrayList<CachedLegalPdfLink>>(cachedLegalDocumentLinks, cachedLegalPdfLinks)

    }


    /**
     * Each field of the links object becomes one link named by the field, with its value parsed as
     * translations. For example, {"terms": {"en": "…", "de": "…"}} gives one link "terms" with two
     * data entries.
     */
    fun parseCachedLegalDocumentLinks(listOfLinksJsonNode: JsonNode): ArrayList<CachedLegalDocumentLink> {
        val cachedLegalDocumentLinks = ArrayList<CachedLegalDocumentLink>()

        var entry: Map.Entry<String, JsonNode>

        val itr = listOfLinksJsonNode.fields()

        while (itr.hasNext()) {
            entry = itr.next()
            val htmlDocumentTranslationsJsonNode = entry.value
            val htmlDocumentTranslations = parseCachedLegalDocumentData(htmlDocumentTranslationsJsonNode)
            cachedLegalDocumentLinks.add(CachedLegalDocumentLink(entry.key, htmlDocumentTranslations))
        }

        return cachedLegalDocumentLinks
    }

    /**
     * Each field becomes one entry of key and asText(). A nested object or array as the value
     * yields "" from asText, and a node that is not an object has no fields and gives an empty
     * list.
     */
    fun parseCachedLegalDocumentData(htmlDataTranslationsJsonNode: JsonNode): ArrayList<CachedLegalDocumentData> {

        val cachedLegalDocumentData = ArrayList<CachedLegalDocumentData>()

        var entry: Map.Entry<String, JsonNode>
        val itr2 = htmlDataTranslationsJsonNode.fields()
        while (itr2.hasNext()) {
            entry = itr2.next()
            cachedLegalDocumentData.add(CachedLegalDocumentData(entry.key, entry.value.asText()))
        }

        return cachedLegalDocumentData
    }

    /**
     * A null node gives an empty list, so no PDF links are stored and no PDF requests start.
     */
    fun parseCachedLegalPdfLinks(listOfPdfJsonNode: JsonNode?): ArrayList<CachedLegalPdfLink> {

        if (listOfPdfJsonNode != null) {
            val cachedLegalPdfLinks = ArrayList<CachedLegalPdfLink>()

            var entry: Map.Entry<String, JsonNode>
            val itr2 = listOfPdfJsonNode.fields()

            while (itr2.hasNext()) {
                entry = itr2.next()
                cachedLegalPdfLinks.add(CachedLegalPdfLink(entry.key, entry.value.asText()))
            }

            return cachedLegalPdfLinks
        } else {
            return ArrayList(0)
        }


    }

    /**
     * Makes one storeHtmlDocument call per link, in the order the JSON fields were read.
     */
    @Throws(JsonProcessingException::class)
    fun storeCachedLegalDocumentLinks(cachedLegalDocumentLinks: ArrayList<CachedLegalDocumentLink>, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        for (cachedLegalDocumentLink in cachedLegalDocumentLinks) {
            cachedStoreManager.storeHtmlDocument(cachedLegalDocumentLink)
        }
    }

    /** STORE  */
    fun storeEventListLegalDocumentLink(eventListDocumentUrl: String) {

        val editor = sharedPreferences.edit()
        editor.putString(LEGAL_EVENT_LIST_URL_PREF, eventListDocumentUrl)
        editor.apply()

    }

    val storedEventListLegalDocumentLink: String?
        get() = sharedPreferences.getString(LEGAL_EVENT_LIST_URL_PREF, "")

    /**
     * apply writes to disk in the background, but a read through cachedDocumentLegalUrlETag right
     * afterwards already sees the new value.
     */
    fun storeCachedDocumentLegalUrlETag(eTag: String) {

        val editor = sharedPreferences.edit()
        editor.putString(CACHED_LEGAL_DOCUMENTS_ETAG_PREF, eTag)
        editor.apply()

    }

    /**
     * A missing key gives "", which then goes out as an empty If-None-Match value.
     */
    val cachedDocumentLegalUrlETag: String
        get() = sharedPreferences.getString(CACHED_LEGAL_DOCUMENTS_ETAG_PREF, "") ?: ""


    /**
     * Replaces the whole set rather than merging, so callers must pass every accepted id. An empty
     * set stores an empty set and does not remove the key.
     */
    override fun storeAppLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>) {
        val editor = sharedPreferences.edit()
        editor.putStringSet(APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, legalRequirementIds)
        editor.apply()
    }

    /**
     * SharedPreferences must not have the set returned by getStringSet changed, so it is copied
     * into a HashSet, and a missing key gives an empty set.
     */
    override val appLegalRequirementsAcceptedIds: Set<String>
        get() = HashSet(sharedPreferences.getStringSet(APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, null) ?: emptySet())

    override fun storeEventLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>) {
        val editor = sharedPreferences.edit()
        editor.putStringSet(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, legalRequirementIds)
        editor.apply()
    }

    override val eventLegalRequirementsAcceptedIds: Set<String>
        get() = HashSet(sharedPreferences.getStringSet(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, null) ?: emptySet())

    /**
     * Once the key is removed, eventLegalRequirementsAcceptedIds returns an empty set.
     */
    override fun clearEventLegalRequirementsAcceptedIds() {
        val editor = sharedPreferences.edit()
        editor.remove(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF)
        editor.apply()
    }


    /**
     * Store ETag string in the cached documents store
     *
     * @param cachedStoreManager the store manager
     * @param pdfName            the PDF file name
     * @param eTag               the ETag string to store
     */
    fun storeCachedPdfLegalUrlETag(cachedStoreManager: CachedLegalDocumentsStoreManager, pdfName: String, eTag: String) {
        cachedStoreManager.storeETag(pdfName, eTag)
    }

    /**
     * Get ETag string from the cached documents store
     *
     * @param cachedStoreManager the store manager
     * @param pdfName            the PDF file name
     * @return the ETag string
     */
    fun getCachedPdfLegalUrlETag(cachedStoreManager: CachedLegalDocumentsStoreManager, pdfName: String): String {
        return cachedStoreManager.getETag(pdfName)
    }

    /**
     * With brand "b1" this gives the base URL + "legal/documents/b1/cache-all", and the event-list
     * URL differs only in its last segment.
     */
    fun getCachedLegalDocumentsUrl(brand: String): String {
        return ServerConfig.getBaseUrl() + CACHED_LEGAL_DOCUMENTS_SERVICE_URL + brand + "/cache-all"
    }

    fun getEventListLegalDocumentsUrl(brand: String): String {
        return ServerConfig.getBaseUrl() + CACHED_LEGAL_DOCUMENTS_SERVICE_URL + brand + "/event-list"
    }

    /**
     * Parse a response and return a list of LegalRequirement object from it
     *
     * @param response the response to parse
     * @return a list of LegalRequirement object
     */
    fun parseLegalRequirementsResponse(response: Response): ArrayList<LegalRequirement> {
        // A null body fails at !! and lands in the same catch as a JSON error.
        try {
            val objectMapper = ObjectMapperFactory.getObjectMapper()
            return ArrayList(objectMapper.readValue(response.body!!.string(), LegalRequirements::class.java).legalRequirements)
        } catch (e: Exception) {
            showErrorLog(e)
        }
        return ArrayList()
    }

    /**
     * The requirement, document-list and event-list handlers call this after every branch,
     * including the early return on an unreadable list.
     */
    fun closeResponse(response: Response) {
        if (response.body != null) {
            response.body!!.close()
        }
    }

    /** UTILS  */
    fun showErrorLog(exception: Exception) {
        LogHelper.e(exception)
    }

    companion object {

        /**
         * These are preference keys, so renaming one leaves values stored under the old key, such
         * as accepted ids or the list ETag, unread.
         */
        const val APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF = "countryfinancialenrich_app_legal_requirements_accepted_ids"
        const val EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF = "countryfinancialenrich_event_legal_requirements_accepted_ids"
        /**
         * These paths are appended to ServerConfig's base URL and end in a slash so the brand can
         * follow directly.
         */
        const val LEGAL_REQUIREMENTS_SERVICES_URL = "legal/requirements/"
        const val CACHED_LEGAL_DOCUMENTS_SERVICE_URL = "legal/documents/"
        // Get param
        const val ANDROID_VERSION_GET_PARAM = "android_version"
        // Headers
        const val PLATFORM_HEADER = "android"
        // Preferences
        const val CACHED_LEGAL_DOCUMENTS_ETAG_PREF = "countryfinancialenrich_cached_legal_documents_etag"
        const val LEGAL_EVENT_LIST_URL_PREF = "countryfinancialenrich_legal_event_list_url"
        private const val ENCRYPTED_SHARED_PREFERENCES = "legal_encrypted_shared_prefs"
        // Default values
        const val NO_ETAG = "no_etag"
    }
}
