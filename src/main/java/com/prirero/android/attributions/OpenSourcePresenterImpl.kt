/*
 * Reads a licenses JSON asset in the background, parses it into BlackDuckLicenses and hands the
 * component list to the view, then switches the view between a list mode and a detail mode.
 * Loading starts from the constructor. populateAdapter stores the parsed data that every detail
 * lookup reads, so the detail helpers must not run before it. showingDetails is the only
 * navigation state: fossItemClicked sets it, and backButtonClicked reads it to choose between
 * returning to the list and dismissing the view.
 */
package com.prirero.android.attributions

import android.content.Context
import android.content.res.Resources
import com.prirero.android.attributions.data.BlackDuckLicenses
import com.prirero.android.attributions.data.Component
import com.prirero.android.attributions.data.ComponentCopyrightText
import com.prirero.android.attributions.data.ComponentNoticeText
import com.prirero.android.attributions.data.LicenseText
import com.prirero.android.utils.ObjectMapperFactory
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.ServiceLocator
import common.ErrorLogger
import common.Translations

/**
 * Open source presenter for fetching and rendering of the open source license information
 * available in the app
 */
class OpenSourcePresenterImpl(
    val context: Context,
    val view: OpenSourceContract.OpenSourceView
) : OpenSourceContract.OpenSourcePresenter {

    companion object {
        const val ASSETS_LICENSE_JSON = "licenses.json"

        const val TITLE_KEY_I18N = "foss.title"

        const val LINES_BREAK_HTML = "<br><br>"
    }

    var showingDetails: Boolean = false

    /**
     * Set only by populateAdapter; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var blackDuckLicenses: BlackDuckLicenses

    init {
        loadFossLicenses(context)
    }

    /**
     * Loads the [BlackDuckLicenses] from the file. Re-initializes the [view]
     */
    fun loadFossLicenses(context: Context, ioDipatcher: CoroutineDispatcher = Dispatchers.IO) {
        // Runs on ServiceLocator.scope, and only opening and parsing move to ioDipatcher, so
        // populateAdapter runs on the scope's own dispatcher once both finish.
        ServiceLocator.scope.launch {
            val resourceStream = withContext(ioDipatcher) {
                context.resources.getFossLibsLicensesInputStream()
            }

            val parsedLibraries = withContext(ioDipatcher) {
                parseResourceInputStreamToBlackDuckLicenses(resourceStream)
            }

            // Initalize the adapter with the loaded data
            populateAdapter(parsedLibraries)
        }
    }

    /**
     * Use the loaded [BlackDuckLicenses] to initalize the Adapter
     */
    fun populateAdapter(blackDuckLicenses: BlackDuckLicenses) {
        this.blackDuckLicenses = blackDuckLicenses
        view.initAdapter(blackDuckLicenses.componentLicenses)
    }

    /**
     * Get an [InputStream] from the resources printed in the [ASSETS_LICENSE_JSON]
     */
    fun Resources.getFossLibsLicensesInputStream(): InputStream {
        return assets.open(ASSETS_LICENSE_JSON)
    }

    /**
     * Parse an input stream into a [BlackDuckLicenses.class] instance
     */
    fun parseResourceInputStreamToBlackDuckLicenses(resourceInputStream: InputStream): BlackDuckLicenses {
        // Any parsing exception is logged and replaced by a default-constructed BlackDuckLicenses,
        // so the adapter is still initialised.
        try {
            return ObjectMapperFactory.getObjectMapper().readValue(resourceInputStream, BlackDuckLicenses::class.java)
        } catch (e: Exception) {
            e.logError()
        }

        return BlackDuckLicenses()
    }

    override fun viewReady() {
        view.displayToolbarTitle(findBrandingTranslation(TITLE_KEY_I18N, TITLE_KEY_I18N))
        view.displayFossList()
    }

    /**
     * Use the clicked item to show the [ComponentLicenses] details
     */
    override fun fossItemClicked(clickedItem: Component) {

        // Set before the view changes, so a back press afterwards restores the list rather than
        // dismissing.
        showingDetails = true
        view.hideFossList()

        val licenseDetails = assembleLicenseText(clickedItem)

        view.displayFossDetail(licenseDetails)
        view.displayToolbarTitle(clickedItem.projectName)

    }

    /**
     * Join all the required license details in
     * [[LicenseText], [ComponentCopyrightText], [ComponentNoticeText]]
     * using [LINES_BREAK_HTML] as the linebreaks
     */
    fun assembleLicenseText(item: Component): String {

        val licenseAttributions = StringBuilder()

        with(licenseAttributions) {
            append(getLicenseText(item))
            append(LINES_BREAK_HTML)
            append(getCopyrightText(item))
            append(LINES_BREAK_HTML)
            append(getNoticeText(item))
            append(LINES_BREAK_HTML)
        }

        return licenseAttributions.toString()
    }

    /**
     * Lookup for a [LicenseText] from the provided [Component]
     */
    fun getLicenseText(item: Component): String {
        // Matches by Component equality in each license's component list and takes the first hit;
        // first() throws NoSuchElementException when no license lists the component.
        return blackDuckLicenses
            .licenseTexts.filter { licenseText -> licenseText.components.contains(item) }.first().text
    }

    /**
     * Lookup for a [ComponentCopyrightText] from the provided [Component]
     */
    fun getCopyrightText(item: Component): String {

        val stringBuilder = StringBuilder()

        // Matched by project name, not by Component equality. Only the first match is used, and
        // its strings are joined with no separator, so [A, B] becomes AB; no match yields an empty
        // string.
        val copyrightTexts = blackDuckLicenses.componentCopyrightTexts
            .filter { componentCopyrightText -> componentCopyrightText.componentProjectName == item.projectName }

        if (copyrightTexts.isNotEmpty()) {
            copyrightTexts.first().copyrightTexts.forEach { copyrightText ->
                stringBuilder.append(copyrightText)
            }
        }

        return stringBuilder.toString()
    }

    /**
     * Lookup for a [ComponentNoticeText] from the provided [Component]
     */
    fun getNoticeText(item: Component): String {

        val noticeTexts = blackDuckLicenses.componentNoticeTexts
            .filter { componentNoticeText -> componentNoticeText.componentProjectName == item.projectName }

        if (noticeTexts.isNotEmpty()) {
            return noticeTexts.first().noticeText
        }

        return ""
    }

    override fun closeButtonClicked() {
        this.view.dismissView()
    }

    override fun backButtonClicked() {

        // In detail mode a back press returns to the list and restores the default title instead
        // of closing, and the flag is cleared so the next back press dismisses.
        if (showingDetails) {
            view.hideFossDetail()
            view.displayFossList()
            view.displayToolbarTitle(findBrandingTranslation(TITLE_KEY_I18N, TITLE_KEY_I18N))
            showingDetails = false
            return
        }

        this.view.dismissView()
    }

    fun findBrandingTranslation(key: String, defaultKey: String): String = Translations.getInstance().resolve(key)

    fun Throwable.logError() {
        ErrorLogger.log(this)
    }
}
