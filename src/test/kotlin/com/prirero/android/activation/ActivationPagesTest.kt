package com.prirero.android.activation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.FragmentNavigator
import com.prirero.android.fragments.ActivateScanFragment
import com.prirero.android.fragments.ActivationWithScanFragment
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.WebViewNavDoc
import java.io.File
import java.lang.reflect.InvocationTargetException
import o.runUntil
import org.junit.Assert.assertThrows
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import app.EventHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager
import com.prirero.android.legalrequirements.LegalRequirementsManagerImpl
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.EventBackend

/**
 * The activation pages, opened as the app opens them: the landing page loads the activation
 * document from the server (the backend stand-in), its button opens the list of pages, a page's
 * button opens that page.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationPagesTest {

    /**
     * Made anew in start() before each test and stopped in stop() after it.
     */
    private lateinit var backend: EventBackend
    /**
     * Kept as the controller, not just the activity, so a test can deliver a new intent with
     * newIntent.
     */
    private lateinit var screen: ActivityController<PrireRoActivity>
    private val activity: PrireRoActivity get() = screen.get()

    @Before
    fun start() {
        backend = EventBackend.start(0)
        System.setProperty("prirero.baseUrl", backend.baseUrl() + "/")
        screen = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        // The title reads "Welcome" only after the activation document has loaded, so the click
        // below reaches the loaded landing page.
        runUntil { activity.findViewById<TextView>(R.id.titleTextView)?.text == "Welcome" }
        activity.findViewById<View>(R.id.button).performClick()
        // The list view may not exist yet, hence the elvis to 0. A child count above zero means
        // the page buttons that openPage looks up by label are in place.
        runUntil { (activity.findViewById<ViewGroup>(R.id.activationListButton)?.childCount ?: 0) > 0 }
    }

    @After
    fun stop() {
        // Cleared before the backend stops, so the setting does not outlive this test.
        System.clearProperty("prirero.baseUrl")
        backend.stop()
    }

    @Test
    fun theListOffersOneButtonAPageAndOpensTheOneChosen() {
        val list = activity.findViewById<ViewGroup>(R.id.activationListButton)
        // Labels and order are asserted exactly. openPage finds buttons by these same labels.
        assertEquals(listOf("With the event code", "With my e-mail", "With my account", "With my company",
            "With my partner account"),
            (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })

        openPage("With the event code", R.id.fragment_event_login)
        assertEquals("Event login", activity.findViewById<TextView>(R.id.titleTextView).text.toString())
    }

    @Test
    fun theEventCodeIsCheckedForItsPoliciesAndOpensTheEventOnceTheyAreAccepted() {
        openPage("With the event code", R.id.fragment_event_login)
        val button = activity.findViewById<View>(R.id.button)
        // type() idles the looper after each entry, so the button's enabled state is read after
        // the field listeners ran. It enables only when both fields hold text.
        type(R.id.emailTextInput, "sam@example.com")
        assertFalse(button.isEnabled)
        type(R.id.passwordTextInput, "demo01")
        assertTrue(button.isEnabled)

        // The code's legal requirements come from the server: DEMO01 has one, shown for acceptance
        button.performClick()
        // The policy dialog is a child of the current page's fragment, which is where findFragment
        // looks. Its view is returned so its check boxes can be found.
        val dialog = runUntilFound { findFragment(EventPolicyDialog::class.java)?.view }
        // Every box is ticked before OK. The sync page is awaited only after that.
        checkBoxes(dialog).forEach { it.performClick() }
        dialog.findViewById<View>(R.id.ok_button).performClick()
        runUntil { activity.navController.currentDestination?.id == R.id.fragment_sync }
        assertEquals(R.id.fragment_sync, activity.navController.currentDestination?.id)
    }

    @Test
    fun anEmailActivationMailsAPinAndTheRightPinKeepsTheAccountAndOpensTheEventList() {
        openPage("With my e-mail", R.id.fragment_email_login)
        type(R.id.emailTextInput, "sam@example.com")
        activity.findViewById<View>(R.id.button).performClick()

        // The server mailed a PIN with the token it answered: the page for the PIN follows
        runUntil { activity.findViewById<View>(R.id.hidden_digit_text) != null }
        // The hidden digit field is the wait condition; the destination id is then asserted on its
        // own.
        assertEquals(R.id.fragment_email_success, activity.navController.currentDestination?.id)
        val mail = backend.mails().single()
        assertEquals("sam@example.com", mail["to"])
        // the six boxes stand in a row, each wide enough to read its digit
        val boxes = listOf(R.id.digit0, R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4, R.id.digit5).map { activity.findViewById<TextView>(it) }
        // Widths stay zero until layout has run, so the geometry checks wait for the first box to
        // be measured.
        runUntil { boxes.first().width > 0 }
        // One distinct top means one row. Each right edge at or before the next left edge means no
        // overlap. A width over twice the measured "8" leaves room for a digit.
        assertEquals(1, boxes.map { it.top }.distinct().size)
        assertTrue(boxes.zipWithNext().all { (left, right) -> left.right <= right.left })
        assertTrue(boxes.all { it.width > 2 * it.paint.measureText("8") })
        // the page's words are the app's own (its bundled translations), the address in its place
        assertEquals("Enter your PIN code", activity.findViewById<TextView>(R.id.title).text.toString())
        // The address follows two line breaks inside the translated text, and the match is exact.
        assertEquals("We sent a PIN code to \n\nsam@example.com", activity.findViewById<TextView>(R.id.description).text.toString())

        // The mailed code is set on the hidden field alone, with no button press. The wait below
        // shows that this input alone moves the page on.
        activity.findViewById<EditText>(R.id.hidden_digit_text).setText(mail["code"].toString())
        runUntil { activity.navController.currentDestination?.id == R.id.fragment_event_list }
        assertEquals(R.id.fragment_event_list, activity.navController.currentDestination?.id)
        // getAccounts() is a flow. first() takes its current list, and single() asserts exactly
        // one account was stored.
        val account = runBlocking { EventHolder.getInstance().database.dao().getAccounts().first() }.single()
        assertEquals("sam@example.com", account.identifier)
    }

    @Test
    fun theFieldsThatTheServerAsksForMustBeFilledBeforeThePinPage() {
        openPage("With my e-mail", R.id.fragment_email_login)
        type(R.id.emailTextInput, "alex@example.com")
        activity.findViewById<View>(R.id.button).performClick()

        // The form's fields are found by tag inside formContainer, so the wait is for the
        // "company" field to exist rather than for the destination.
        runUntil { activity.findViewById<View>(R.id.formContainer)?.findViewWithTag<View>("company") != null }
        assertEquals(R.id.fragment_email_form, activity.navController.currentDestination?.id)
        val button = activity.findViewById<View>(R.id.button)
        val company = activity.findViewById<View>(R.id.formContainer).findViewWithTag<EditText>("company")
        // The button follows the field: disabled while "company" is empty, enabled once it holds
        // "Acme".
        assertFalse(button.isEnabled)
        company.setText("Acme")
        assertTrue(button.isEnabled)

        button.performClick()
        runUntil { activity.findViewById<View>(R.id.hidden_digit_text) != null }
        assertEquals(R.id.fragment_email_success, activity.navController.currentDestination?.id)
    }

    @Test
    fun anEmailThatTheServerDoesNotKnowShowsItsErrorAndTheFormStays() {
        openPage("With my e-mail", R.id.fragment_email_login)
        val button = activity.findViewById<View>(R.id.button)
        type(R.id.emailTextInput, "nobody@example.com")
        assertTrue(button.isEnabled)

        // The server answers 404 with error code 1707: its message shows, the button comes back
        button.performClick()
        // Any DialogFragment under the current page counts. Its text is read from the "message"
        // argument, not from a view.
        val dialog = runUntilFound { findFragment(DialogFragment::class.java) }
        assertEquals(R.id.fragment_email_login, activity.navController.currentDestination?.id)
        // The button is not visible while the request runs, so its return to VISIBLE is awaited.
        runUntil { button.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, button.visibility)
        assertTrue(dialog.requireArguments().getString("message")!!.contains("No account or invitation is known for this e-mail address."))
    }

    @Test
    fun anEventCodeInTheEmailFieldIsTakenAsTheEventsCode() {
        openPage("With my e-mail", R.id.fragment_email_login)
        type(R.id.emailTextInput, "DEMO01")
        activity.findViewById<View>(R.id.button).performClick()

        // No "@": no e-mail request, the code's policies are asked for instead
        runUntilFound { findFragment(EventPolicyDialog::class.java) }
        assertTrue(backend.mails().isEmpty())
    }

    @Test
    fun anExistingAccountSignsInWithItsPasswordAndOpensTheEventList() {
        openPasswordPage("dana@example.com")
        val password = activity.findViewById<TextInputLayout>(R.id.passwordTextInput)
        // A wrong password leaves the page in place. The wait is on the input's error, after which
        // the forgotten-password link is visible.
        type(R.id.passwordTextInput, "wrong-pass")
        activity.findViewById<View>(R.id.button).performClick()
        runUntil { password.error != null }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.forgotPasswordTextView).visibility)

        // The right password is then sent from the same page, with nothing reloaded in between.
        type(R.id.passwordTextInput, "Demo-pass-2026")
        activity.findViewById<View>(R.id.button).performClick()
        runUntil { activity.navController.currentDestination?.id == R.id.fragment_event_list }
        assertEquals(R.id.fragment_event_list, activity.navController.currentDestination?.id)
        val account = runBlocking { EventHolder.getInstance().database.dao().getAccounts().first() }.single()
        assertEquals("dana@example.com", account.identifier)
    }

    @Test
    fun aForgottenPasswordIsResetThroughTheLinkMailedToTheAccount() {
        openPasswordPage("dana@example.com")
        activity.findViewById<View>(R.id.forgotPasswordTextView).performClick()
        // The e-mail field exists on both pages, so the password field's absence is what marks the
        // recover page.
        runUntil { activity.findViewById<View>(R.id.passwordTextInput) == null && activity.findViewById<View>(R.id.emailTextInput) != null }
        assertEquals(R.id.fragment_password_recover, activity.navController.currentDestination?.id)
        // The recover page is prefilled with the address typed on the page before.
        assertEquals("dana@example.com", activity.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.text.toString())

        activity.findViewById<View>(R.id.button).performClick()
        runUntil { activity.findViewById<View>(R.id.openEmailButton) != null }
        assertEquals(R.id.fragment_email_success, activity.navController.currentDestination?.id)
        // The mail's "kind" tells a reset mail from a PIN mail. It is this test's only mail.
        assertEquals("password-reset", backend.mails().single()["kind"])

        // the mailed link opens the reset page, which sets the new password with the link's token
        val token = backend.mails().single()["resetPasswordToken"]
        // The link reaches the running activity through newIntent, as a tapped link would,
        // carrying the token from the mail.
        screen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("prirero://password-reset?resetPasswordToken=$token")))
        runUntil { activity.findViewById<View>(R.id.passwordConfirmTextInput) != null }
        assertEquals(R.id.fragment_password_reset, activity.navController.currentDestination?.id)
        type(R.id.passwordTextInput, "New-pass-2027")
        type(R.id.passwordConfirmTextInput, "New-pass-2027")
        activity.findViewById<View>(R.id.button).performClick()
        // After the reset, the flow returns to the account login page; it does not sign in.
        runUntil { activity.navController.currentDestination?.id == R.id.fragment_account_login }
        assertEquals(R.id.fragment_account_login, activity.navController.currentDestination?.id)
    }

    @Test
    fun aNewEmailGoesToTheSignUpWhoseTwoPasswordsMustMatch() {
        openPage("With my account", R.id.fragment_account_login_landing)
        activity.findViewById<View>(R.id.loginManually).performClick()
        runUntil { activity.findViewById<View>(R.id.emailTextInput) != null }
        type(R.id.emailTextInput, "newbie@example.com")
        activity.findViewById<View>(R.id.button).performClick()

        // No account has that e-mail: the sign-up page follows
        runUntil { activity.findViewById<View>(R.id.passwordConfirmTextInput) != null }
        assertEquals(R.id.fragment_account_create, activity.navController.currentDestination?.id)
        val match = activity.findViewById<TextView>(R.id.passwordConfirmDescriptionTextView)
        // The confirm text changes on each type(). "Fresh-pass-202" lacks the last character, so
        // the text reads "Passwords must match" and the button stays disabled. The full password
        // then gives "Match".
        type(R.id.passwordTextInput, "Fresh-pass-2026")
        type(R.id.passwordConfirmTextInput, "Fresh-pass-202")
        assertEquals("Passwords must match", match.text.toString())
        assertFalse(activity.findViewById<View>(R.id.button).isEnabled)
        type(R.id.passwordConfirmTextInput, "Fresh-pass-2026")
        assertEquals("Match", match.text.toString())
    }

    @Test
    fun theSingleSignOnPageHandsOffToTheProvidersPageWithTheAppsScheme() {
        openPage("With my company", R.id.fragment_sso)
        assertEquals("Company sign-in", activity.findViewById<TextView>(R.id.title).text.toString())

        activity.findViewById<View>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the started activity instead of launching it; nextStartedActivity
        // returns its intent. The URL without its query is compared first, then the scheme
        // parameter on its own.
        val url = shadowOf(activity.application).nextStartedActivity.data!!
        assertEquals("https://login.example.com/sso", url.buildUpon().clearQuery().build().toString())
        assertEquals(core.SchemeConfig.scheme(), url.getQueryParameter("scheme"))
    }

    @Test
    fun aPartnerSignInKeepsItsAccountAndInstallsTheEventOfItsOneInvitation() {
        openPage("With my partner account", R.id.fragment_third_party)
        assertEquals("Partner sign-in", activity.findViewById<TextView>(R.id.title).text.toString())
        // partnerSignIn does not wait. The wait on the sync destination below runs the looper.
        partnerSignIn("dana@example.com", "Demo-pass-2026")

        runUntil { activity.navController.currentDestination?.id == R.id.fragment_sync }
        assertEquals(R.id.fragment_sync, activity.navController.currentDestination?.id)
        val account = runBlocking { EventHolder.getInstance().database.dao().getAccounts().first() }.single()
        assertEquals("dana@example.com", account.id)
        assertEquals(DBAccount.Type.ThirdPartyClient, account.type)
        assertEquals(activity.getString(R.string.branding_name), account.branding)
        assertEquals(backend.baseUrl() + "/tpl/login", account.endpoint)
        assertEquals("Demo-pass-2026", account.credentials!!["password"])
    }

    @Test
    fun aPolicysLinkOpensItsDocumentOnTheLegalDocumentPageUnderItsLabel() {
        openPage("With the event code", R.id.fragment_event_login)
        type(R.id.emailTextInput, "sam@example.com")
        type(R.id.passwordTextInput, "demo01")
        activity.findViewById<View>(R.id.button).performClick()
        // There is exactly one policy box, and its label has exactly one clickable span. The span
        // is clicked through onClick, because a click on the box would tick it instead.
        val policy = checkBoxes(runUntilFound { findFragment(EventPolicyDialog::class.java)?.view }).single()
        (policy.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }.single().onClick(policy)

        runUntil { activity.findViewById<View>(R.id.policyWebView) != null }
        // The toolbar and web view are looked up in the current navigation fragment's own view.
        val page = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("privacy notice", page.findViewById<Toolbar>(R.id.toolbar).title.toString())
        // shadowOf returns the URL last passed to the web view, so this checks the PDF address the
        // page loaded.
        assertEquals(backend.baseUrl() + "/legal/pdf/terms.pdf", shadowOf(page.findViewById<WebView>(R.id.policyWebView)).lastLoadedUrl)
    }

    /** The legal documents' store and the manager over it, as the app makes them. */
    private fun legalManager() = CachedLegalDocumentsStoreManager(activity.getSharedPreferences("legal_documents", 0))
        .let { it to LegalRequirementsManagerImpl(activity.getSharedPreferences("legal", 0), it) }

    /** The server's answer to [path]: [code] with [body], and [eTag] where there is one. */
    private fun answer(path: String, code: Int, message: String, body: String, eTag: String? = null) =
        Response.Builder().request(Request.Builder().url(backend.baseUrl() + path).build()).protocol(Protocol.HTTP_1_1)
            .code(code).message(message).apply { eTag?.let { header("ETag", it) } }.body(body.toResponseBody()).build()

    /** A list of the brand's legal documents that can't be read leaves those stored, and their ETag, as they were. */
    @Test
    fun anUnreadableListOfLegalDocumentsKeepsTheStoredOnes() {
        val (store, legal) = legalManager()
        // This document and the ETag "v1" are the state the unreadable answer must leave as it
        // was.
        store.storeHtmlDocument(CachedLegalDocumentLink("terms", listOf(CachedLegalDocumentData("en", "The terms"))))
        legal.storeCachedDocumentLegalUrlETag("\"v1\"")

        // A 200 with an HTML body and a new ETag: the status looks fine, and only the body makes
        // it unreadable.
        val answer = answer("/legal/documents/demo/cache-all", 200, "OK", "<html>Busy</html>", "\"v2\"")
        legal.manageCachedLegalDocumentResponse(answer, store)

        assertEquals(listOf(CachedLegalDocumentData("en", "The terms")), store.getHtmlDocument("terms").data)
        // The ETag stays "v1"; the "v2" of the unreadable answer is not kept.
        assertEquals("\"v1\"", legal.cachedDocumentLegalUrlETag)
    }

    /** A list of the brand's legal documents answered without an ETag is stored, and the next request asks for it afresh. */
    @Test
    fun aListOfLegalDocumentsWithoutAnETagIsStored() {
        val (store, legal) = legalManager()
        legal.storeCachedDocumentLegalUrlETag("\"v1\"")

        // No eTag argument, so the answer has no ETag header. The JSON maps each document name to
        // a language and its text.
        val answer = answer("/legal/documents/demo/cache-all", 200, "OK", """{"list_of_links": {"terms": {"en": "The terms"}}}""")
        legal.manageCachedLegalDocumentResponse(answer, store)

        assertEquals(listOf(CachedLegalDocumentData("en", "The terms")), store.getHtmlDocument("terms").data)
        // With no ETag in the answer, the stored tag becomes an empty string rather than staying
        // "v1".
        assertEquals("", legal.cachedDocumentLegalUrlETag)
    }

    /** A PDF stored without an ETag is not asked for again, and the PDFs listed after it still are. */
    @Test
    fun aPdfWithoutAnETagLeavesThoseAfterItToBeDownloaded() {
        val (store, legal) = legalManager()
        val url = backend.baseUrl() + "/legal/pdf/terms.pdf"
        // The de entry is given NO_ETAG before the request and stands first in the list.
        store.storeETag("de_terms.pdf", LegalRequirementsManagerImpl.NO_ETAG)

        // Both links share one URL. The files checked below show each stored under its language
        // prefixed to the file name: de_terms.pdf and en_terms.pdf.
        legal.makePdfDocumentRequest(arrayListOf(CachedLegalPdfLink("de", url), CachedLegalPdfLink("en", url)), store)

        // The en download is awaited through its stored ETag becoming non-empty.
        runUntil { store.getETag("en_terms.pdf").isNotEmpty() }
        assertTrue(File(legal.getCacheDir(), "en_terms.pdf").length() > 0)
        // No de file was written, although the en entry after it was downloaded.
        assertFalse(File(legal.getCacheDir(), "de_terms.pdf").exists())
    }

    /** An error answer for a PDF leaves the one in the cache as it was. */
    @Test
    fun anErrorAnswerForAPdfKeepsTheCachedOne() {
        val (store, legal) = legalManager()
        // A cached file is written first, so its content can be compared after the error answer.
        val cached = File(legal.getCacheDir(), "en_terms.pdf").apply { writeText("%PDF-1.4 terms") }

        // A 500 with an HTML body, handed to the manager directly; no request is sent for it.
        val answer = answer("/legal/pdf/terms.pdf", 500, "Server Error", "<html>Busy</html>")
        legal.manageCachedPdfDocumentResponse(CachedLegalPdfLink("en", backend.baseUrl() + "/legal/pdf/terms.pdf"), answer, store)

        assertEquals("%PDF-1.4 terms", cached.readText())
    }

    @Test
    fun aPartnerSignInNeedsEveryMandatoryFieldAndShowsTheServersRefusal() {
        openPage("With my partner account", R.id.fragment_third_party)
        // A password of a single space is checked right away, with no looper run, and the
        // mandatory field shows an error.
        partnerSignIn("dana@example.com", " ")
        val password = activity.findViewById<View>(R.id.formContainer).findViewWithTag<TextInputLayout>("password")
        assertTrue(password.error!!.isNotEmpty())

        // The same form is sent again. partnerSignIn clicks only unticked boxes, so the policies
        // ticked on the first try stay ticked.
        partnerSignIn("dana@example.com", "wrong-pass")
        val dialog = runUntilFound { findFragment(DialogFragment::class.java) }
        assertTrue(dialog.requireArguments().getString("message")!!.contains("The e-mail or password is wrong."))
        // The continue button comes back after the refusal, and the page stays the partner page.
        runUntil { activity.findViewById<View>(R.id.continueButton).visibility == View.VISIBLE }
        assertEquals(R.id.fragment_third_party, activity.navController.currentDestination?.id)
    }

    /**
     * The landing page's scan icon (the activation document offers it) opens the scan page. (Its
     * onCreate stops at the hidden home-id lookup of isHomeFragment, as every NavFrg screen's does,
     * so its view is then built as onCreateView builds it, and a scanned code is handed to it as the
     * camera hands it in.)
     */
    @Test
    fun theScanIconOpensTheScanPageAndAScannedCodeGoesUpToTheHiddenBrandId() {
        // Back from the page list returns to the landing page; the wait is for the scan icon to
        // show there.
        activity.onBackPressedDispatcher.onBackPressed()
        runUntil { activity.findViewById<View>(R.id.scanIconImage)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.scanIconImage).performClick()
        // Idling commits the navigation and throws from isHomeFragment. The destination is still
        // the scan page, so its class and arguments can be checked.
        val stop = assertThrows(IndexOutOfBoundsException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(stop.stackTrace.any { it.methodName == "isHomeFragment" })
        val destination = activity.navController.currentDestination as FragmentNavigator.Destination
        assertEquals(ActivationWithScanFragment::class.java.name, destination.className)
        // The nav_doc argument comes from the back stack entry because the fragment's own creation
        // did not complete.
        val navDoc = activity.navController.currentBackStackEntry!!.arguments!!.getSerializable("nav_doc") as WebViewNavDoc

        // A fresh fragment gets NavFrg's _navDoc and the fragment's mHost through reflection,
        // using the activity's fragment manager's host. onCreateView and setupViews then run
        // without the fragment being added.
        val page = ActivationWithScanFragment()
        NavFrg::class.java.getDeclaredField("_navDoc").apply { isAccessible = true }.set(page, navDoc)
        val host = FragmentManager::class.java.getDeclaredField("mHost").apply { isAccessible = true }.get(activity.supportFragmentManager)
        Fragment::class.java.getDeclaredField("mHost").apply { isAccessible = true }.set(page, host)
        val view = page.onCreateView(LayoutInflater.from(activity), null, null)!!
        page.navView!!.setupViews()
        assertEquals("Scan the QR code of your invitation.", view.findViewById<TextView>(R.id.scan_text).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.camera_crosshairs).visibility)

        // an event code's link: its code is looked up for the event's policies under the brand id, a hidden string
        val scan = ActivateScanFragment::class.java.getDeclaredMethod("runScanEvents", String::class.java).apply { isAccessible = true }
        // runScanEvents is reached through reflection with setAccessible. invoke wraps what it
        // throws in InvocationTargetException, so cause is the IndexOutOfBoundsException, expected
        // from common.StringDecoder's decode inside activateByCodeOrShowLegalRequirements.
        val hidden = assertThrows(InvocationTargetException::class.java) { scan.invoke(page, "https://events.example.com/join?code=DEMO01") }.cause!!
        assertTrue(hidden is IndexOutOfBoundsException)
        assertEquals(common.StringDecoder::class.java.name, hidden.stackTrace.first { it.methodName == "decode" }.className)
        assertTrue(hidden.stackTrace.any { it.methodName == "activateByCodeOrShowLegalRequirements" })
    }

    /** A scan page that keeps what each scanned code comes to. */
    class RecordingScanPage : ActivateScanFragment() {
        /**
         * Each scan appends one entry, "code X" or "invitation email token", in scan order.
         */
        val seen = mutableListOf<String>()
        override fun onActivationCodeScanned(activationCode: String) { seen += "code $activationCode" }
        override fun onInvitationEmailScanned(invitationToken: String, invitationEmail: String) { seen += "invitation $invitationEmail $invitationToken" }
        /**
         * As a subclass it can call runScanEvents directly, so no reflection is needed here.
         */
        fun scan(code: String) = runScanEvents(code)
    }

    @Test
    fun aScannedCodeIsAnInvitationAnAppLinkACodeParameterOrTheCodeItself() {
        // The page is created but never added to a fragment manager. Each scan ends in one of the
        // two overrides.
        val page = RecordingScanPage()
        listOf("https://events.example.com/invite?email=sam@example.com&invitationToken=t1",
            "https://events.example.com/invite?email=sam@example.com",
            core.SchemeConfig.scheme() + "://act?AB12",
            "https://events.example.com/join?x=1&code=CD34",
            "https://events.example.com/join?x",
            "https://events.example.com/join?x&code=GH78",
            "EF56").forEach(page::scan)
        // An invitation needs both email and invitationToken; without the token the whole URL is
        // the code. The app scheme's query is the code (AB12). A code parameter is found anywhere
        // in the query, even after a bare x (CD34, GH78). A URL without one, or plain text, is
        // taken whole.
        assertEquals(listOf("invitation sam@example.com t1",
            "code https://events.example.com/invite?email=sam@example.com",
            "code AB12", "code CD34", "code https://events.example.com/join?x", "code GH78", "code EF56"), page.seen)
    }

    /**
     * Fills the partner page's form, accepts the app's policies it shows and sends it. The caller runs the looper: the
     * sync page that an invitation opens stops in its onCreate at a hidden string.
     */
    private fun partnerSignIn(email: String, password: String) {
        // The form's fields are found by their tags, "email" and "password", inside formContainer.
        val form = activity.findViewById<View>(R.id.formContainer)
        form.findViewWithTag<TextInputLayout>("email").editText!!.setText(email)
        form.findViewWithTag<TextInputLayout>("password").editText!!.setText(password)
        // Only unticked boxes are clicked, since a click on a ticked box would untick it. A second
        // call leaves them all ticked.
        checkBoxes(activity.findViewById(R.id.prireRoPolicyContainer)).filterNot { it.isChecked }.forEach { it.performClick() }
        activity.findViewById<View>(R.id.continueButton).performClick()
    }

    /** The account login page by hand: an e-mail the server knows goes on to its password page. */
    private fun openPasswordPage(email: String) {
        openPage("With my account", R.id.fragment_account_login_landing)
        activity.findViewById<View>(R.id.loginManually).performClick()
        runUntil { activity.findViewById<View>(R.id.emailTextInput) != null }
        type(R.id.emailTextInput, email)
        activity.findViewById<View>(R.id.button).performClick()
        runUntil { activity.findViewById<View>(R.id.passwordTextInput) != null }
        assertEquals(R.id.fragment_account_password, activity.navController.currentDestination?.id)
    }

    private fun openPage(label: String, destination: Int) {
        // The button is matched by its exact label; first() throws if none matches.
        val list = activity.findViewById<ViewGroup>(R.id.activationListButton)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == label }.performClick()
        // The wait needs three things: the destination, the list gone, and either button or
        // continueButton present. The partner page has continueButton where others have button.
        runUntil { activity.navController.currentDestination?.id == destination && activity.findViewById<View>(R.id.activationListButton) == null &&
            (activity.findViewById<View>(R.id.button) ?: activity.findViewById(R.id.continueButton)) != null }
        assertEquals(destination, activity.navController.currentDestination?.id)
    }

    private fun type(inputId: Int, text: String) {
        // Text is set on the layout's EditText, and the looper is idled, so text watchers and
        // button states update before the next assertion.
        activity.findViewById<TextInputLayout>(inputId).editText!!.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Walks the tree depth first and returns check boxes in child order. A CheckBox is matched
     * before the ViewGroup branch, and other views add nothing.
     */
    private fun checkBoxes(view: View): List<CheckBox> = when (view) {
        is CheckBox -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { checkBoxes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T> findFragment(type: Class<T>): T? {
        // Only the current navigation page's child fragments are searched. Null comes back while
        // no page is primary, so a wait simply goes on.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val page = host.childFragmentManager.primaryNavigationFragment ?: return null
        return page.childFragmentManager.fragments.filterIsInstance(type).firstOrNull()
    }

    private fun <T> runUntilFound(find: () -> T?): T {
        // The value is recorded inside the condition, so the object returned is the one that ended
        // the wait, with no second lookup.
        var found: T? = null
        runUntil { find().also { found = it } != null }
        return found!!
    }
}
