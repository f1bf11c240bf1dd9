/*
 * Shows a legal document in a web view, using the live page when online and cached HTML when
 * offline. The title, inline text and base URL come from the bundle arguments. policyViewCreated
 * runs the setup: it loads the page, sets the toolbar title and decides whether the PDF share icon
 * shows. That last step fills cachedLegalPdfLink, which shareCachedPdfFile reads later.
 * onOverrideUrlLoading sends in-page links to cached documents when offline, and sends PDF links
 * to custom tabs when online.
 */
package com.prirero.android.legalrequirements.policy

import android.content.Context
import android.os.Bundle
import android.os.Environment
import com.prirero.android.R
import com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import app.DeviceLocale
import common.NetworkState
import o.MainApplication
import util.ServiceLocator
import java.io.File
import java.util.Locale

class PolicyPresenterImpl(
        val view: PolicyContract.PolicyView,
        bundleArgs: Bundle?,
        private val cachedStoreManager: CachedLegalDocumentsStoreManager = ServiceLocator.cachedLegalDocumentsStore
) : PolicyContract.PolicyPresenter {

    /**
     * Each string stays empty when bundleArgs is null or lacks the key, so loadBaseUrl treats the
     * text as absent.
     */
    private var title: String = ""
    private var text: String = ""
    private var baseUrl: String = ""
    /**
     * Only initCachedLegalPdfEventually sets this. Null means no PDF matches the device language,
     * so the share icon is hidden and sharing does nothing.
     */
    private var cachedLegalPdfLink: CachedLegalPdfLink? = null

    init {
        bundleArgs?.let {
            title = bundleArgs.getString(TITLE_POLICY_ARG, "")
            text = bundleArgs.getString(TEXT_POLICY_ARG, "")
            baseUrl = bundleArgs.getString(BASE_URL_POLICY_ARG, "")
        }
    }

    private val isDeviceOffline: Boolean
        get() = !NetworkState.isConnected()

    override fun policyViewCreated() {
        loadBaseUrl()
        view.showToolbarTitle(title)
        hideOrShowPdfSharingMenuItem()
    }

    /**
     * When offline with no inline text, the URL is looked up in the cache. When offline with text,
     * that text is rendered against baseUrl. When online, the URL loads directly.
     */
    fun loadBaseUrl() {
        if (isDeviceOffline) {
            if (text.isEmpty()) {
                openCachedLegalDocument(baseUrl)
            } else {
                view.loadUrlWithData(baseUrl, text)
            }
        } else {
            view.loadUrl(baseUrl)
        }
    }

    fun hideOrShowPdfSharingMenuItem() {
        initCachedLegalPdfEventually(cachedStoreManager.getPdfLinks(brandingName))

        if (cachedLegalPdfLink != null) {
            view.showPdfSharingIcon()
        } else {
            view.hidePdfSharingIcon()
        }
    }

    /**
     * Keeps the first link whose language equals the device language. For example, links in "en"
     * and "de" on a "de" device give the "de" link, and no match gives null.
     */
    fun initCachedLegalPdfEventually(cachedLegalPdfArray: Array<CachedLegalPdfLink>) {
        val systemDefaultLanguage = systemDefaultLanguage

        cachedLegalPdfLink = cachedLegalPdfArray.firstOrNull {
            it.language == systemDefaultLanguage
        }
    }

    /**
     * Returning true tells the web view the presenter handled the URL. Offline, every link goes to
     * the cache; online, only URLs ending in ".pdf" are taken over.
     */
    override fun onOverrideUrlLoading(url: String): Boolean {
        return if (isDeviceOffline) {
            openCachedLegalDocument(url)
            true
        } else {
            if (url.endsWith(PDF_FILE_EXT)) {
                view.loadUrlInCustomTabs(url)
                true
            } else {
                false
            }
        }
    }

    fun openCachedLegalDocument(baseUrl: String?) {

        // Only the second component, the per-language data list, is used. An empty list means
        // nothing is cached for this URL.
        val (_, cachedLegalDocId) = cachedStoreManager.getHtmlDocument(baseUrl!!)

        if (cachedLegalDocId.isNotEmpty()) {
            val html = getHtmlContentDependingFromDeviceLanguage(systemDefaultLanguage, cachedLegalDocId)

            view.loadUrlWithData(baseUrl, html)
        } else {
            // With no cached copy, the user sees a translated alert instead of an unloaded page.
            ServiceLocator.trHelper().let { i18nMap ->
                view.showOfflineAlertDialog(i18nMap.translate(ALERT_DIALOG_TITLE_I18N_KEY),
                        i18nMap.translate(ALERT_DIALOG_MESSAGE_I18N_KEY),
                        i18nMap.translate(ALERT_DIALOG_OK_I18N_KEY))
            }
        }
    }

    /**
     * Prefers entries in selectedLanguage and falls back to US English, then returns the first
     * remaining entry's text. For example, "fr" with only "en" and "de" cached returns the "en"
     * text.
     */
    fun getHtmlContentDependingFromDeviceLanguage(selectedLanguage: String, cachedLegalDocumentDataList: List<CachedLegalDocumentData>): String {
        val deviceSpecificHtmlContent = cachedLegalDocumentDataList
                .filter { it.language == selectedLanguage }
        val deviceLocalizedCachedLegalDocumentData = deviceSpecificHtmlContent.ifEmpty {
            cachedLegalDocumentDataList
                    .filter { it.language == Locale.US.language }
        }
        return deviceLocalizedCachedLegalDocumentData.first().text
    }

    override fun shareMenuItemClicked() {
        shareCachedPdfFile()
    }

    /**
     * Shares only when a link was chosen earlier and the file with its generated name exists in
     * cacheDir; otherwise nothing happens.
     */
    fun shareCachedPdfFile() {
        cachedLegalPdfLink?.let {

            val generatedPdfName: String = ServiceLocator.legalRequirementsManager.generatePdfName(it)

            val pdfFile = File(cacheDir, generatedPdfName)
            if (pdfFile.exists()) {
                view.sharePdfFile(pdfFile)
            }
        }
    }

    /**
     * Uses the external cache when external storage is mounted and the internal cache otherwise.
     * shareCachedPdfFile looks for PDFs in this directory.
     */
    val cacheDir: File
        get() {
            val application = MainApplication.instance
            val context = application.applicationContext

            return when {
                Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED -> context.externalCacheDir
                else -> context.cacheDir
            }
        }

    // Resolved through an indirect call keyed by the current application's resources.
    val brandingName: String
        get() = MainApplication.dispatch(
                arrayOf<Any?>(MainApplication.instance),
                -249321503, 249321506,
                (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null) as Context).applicationContext.resources.getString(R.string.exo_item_list)
                        .substring(0, 4).codePointAt(1) - 2122417899) as String

    val systemDefaultLanguage: String
        get() = DeviceLocale.getLanguage()

    /**
     * These hold the bundle argument keys, the translation keys for the offline alert, and the
     * suffix that marks a PDF link.
     */
    companion object {
        const val TITLE_POLICY_ARG = "title_policy_arg"
        const val TEXT_POLICY_ARG = "text_policy_arg"
        const val BASE_URL_POLICY_ARG = "url_policy_arg"
        const val ALERT_DIALOG_TITLE_I18N_KEY = "general.legal_document_load_error.title"
        const val ALERT_DIALOG_MESSAGE_I18N_KEY = "general.legal_document_load_error.body"
        const val ALERT_DIALOG_OK_I18N_KEY = "general.ok"
        const val PDF_FILE_EXT = ".pdf"
    }
}
