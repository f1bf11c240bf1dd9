/*
 * Shows a bottom sheet for a ScanResult passed in the arguments, with a header card from the
 * result's header block as the collapsed view and an optional nav fragment as the expanded view.
 * onCreateDialog creates a LockBottomSheetDialog without a dimmed background. onCreateView then
 * reads the arguments, binds the views and registers the listeners. The dialog's show listener
 * gets the BottomSheetBehavior, builds the header card, sets the peek height once the card has a
 * height and, when the result has a nav, installs a callback that crossfades header and nav before
 * loading the nav. bottomSheetBehavior stays null until that show listener runs.
 */
package com.prirero.android.lock.event.view

import shared.NavDocRepository
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirero.android.R
import com.prirero.android.concurrent.AsyncTask
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.utils.ObjectMapperFactory

import app.ErrorReporter
import app.Localization
import app.NavArguments
import o.MainApplication

import org.apache.commons.lang3.NotImplementedException

/**
 * Callers must put a ScanResult under EXTRA_SCAN_RESULT; the show listener and resultHasNav
 * dereference scanResult with !!, so a missing result fails when the dialog is shown.
 */
class LockBottomSheet : BottomSheetDialogFragment() {

    interface Listener

    /**
     * Null until onCreateView reads it from the arguments.
     */
    private var scanResult: ScanResult? = null
    private lateinit var headerLayout: FrameLayout
    private lateinit var closeSheetButton: ImageButton
    private lateinit var navLayout: FrameLayout
    /**
     * Assigned only in the show listener, because the sheet container exists only once the dialog
     * is shown.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    var listener: Listener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passing this fragment lets the dialog reach the sheet's listener from its back-press
        // handler.
        val dialog = LockBottomSheetDialog(this, requireActivity(), theme)
        dialog.window?.apply {
            // Clearing FLAG_DIM_BEHIND leaves the content behind the sheet undimmed.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (arguments != null && arguments?.getSerializable(EXTRA_SCAN_RESULT) != null) {
            scanResult = arguments?.getSerializable(EXTRA_SCAN_RESULT) as ScanResult
        }

        // With attachToRoot true and a non-null container, inflate returns the container, so the
        // lookups below search under that root.
        val view = inflater.inflate(R.layout.bottom_sheet_scanner, container, true) as ViewGroup
        headerLayout = view.findViewById(R.id.header)
        navLayout = view.findViewById(R.id.nav)
        closeSheetButton = view.findViewById(R.id.closeSheetButton)

        // The dialog already exists here, since DialogFragment creates it before onCreateView,
        // which initDialogListener relies on.
        initListeners()

        return view
    }

    private fun initListeners() {
        initHeaderListener()
        initButtonListener()
        initDialogListener()
    }

    private fun initHeaderListener() {
        // A tap expands the sheet only when there is a nav to show; without one the header stays
        // collapsed.
        headerLayout.setOnClickListener { if (bottomSheetBehavior != null && resultHasNav()) bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    private fun initButtonListener() {
        closeSheetButton.setOnClickListener {
            // Each tap steps down one level: expanded goes to collapsed, collapsed goes to hidden
            // only if hideable, and other states such as dragging or settling are ignored.
            when (bottomSheetBehavior!!.state) {
                BottomSheetBehavior.STATE_EXPANDED -> bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    if (bottomSheetBehavior!!.isHideable) {
                        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }
            }
        }
    }

    private fun initDialogListener() {
        // Runs on every show, after the dialog has laid out the design_bottom_sheet container that
        // the behavior is read from.
        dialog!!.setOnShowListener { dialog: DialogInterface ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)

            val block = scanResult!!.headerCardBlock
            // The card view is created in headerLayout; its data loads lazily, and setup and
            // theming run only in the load callback.
            val blockData: BlockCreator = block.newBlockCreator
                .createNewBlockView(headerLayout, 1)
                .registerReloadTriggers()
            blockData.loadLazyBlockData {
                blockData.setupBlockView().themeBlockView()
            }
            val blockView = blockData.viewHolder.blockView

            blockView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Skips layouts with no height or an unchanged height; for example, going from
                    // 0 to 180 pixels tall passes, while a relayout that keeps 180 returns.
                    if (view.height == 0 || view.height == oldBottom - oldTop) {
                        return
                    }

                    // Removed first so the peek height, state and hideability are applied only
                    // once, on the first real height.
                    blockView.removeOnLayoutChangeListener(this)

                    // Set peekHeight to our card height
                    bottomSheetBehavior!!.peekHeight = view.height

                    // Apply the requested state and dismissability once the card has a height
                    bottomSheetBehavior!!.state =
                        arguments!!.getInt(EXTRA_STATE, BottomSheetBehavior.STATE_COLLAPSED)

                    // Defaults to true, so unless EXTRA_DISMISSABLE is false the close button can
                    // hide the sheet.
                    bottomSheetBehavior!!.isHideable =
                        arguments!!.getBoolean(EXTRA_DISMISSABLE, true)
                }
            })

            // Added after the layout listener is attached, so the card's first layout is observed.
            headerLayout.addView(blockView)

            // Display Nav if there is one
            if (resultHasNav()) {
                // Keeps the header and nav layered against each other: the visible one is brought
                // to front with alpha 1 and the other is made transparent.
                val bottomSheetCallback: BottomSheetCallback = object : BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                navLayout.bringToFront()
                                headerLayout.alpha = 0f
                                navLayout.alpha = 1f
                            }
                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                headerLayout.alpha = 1f
                                navLayout.alpha = 0f
                                headerLayout.bringToFront()
                            }
                            BottomSheetBehavior.STATE_HIDDEN -> {
                                listener?.let { }
                                // Hiding the sheet closes the whole dialog fragment.
                                dismiss()
                            }
                            else -> {}
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // The offset runs from 0 when collapsed to 1 when expanded; at 0.25 the
                        // header has alpha 0.75 and the nav 0.25.
                        headerLayout.alpha = 1 - slideOffset
                        navLayout.alpha = slideOffset
                    }
                }
                bottomSheetBehavior!!.apply {
                    // Clearing first leaves this callback as the only one on the behavior, even if
                    // the dialog is shown again.
                    callbacks.clear()
                    callbacks.add(bottomSheetCallback)
                }
                // nav is non-null here because resultHasNav was just checked.
                loadNav(scanResult!!.nav!!)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, after super.onStart has shown the dialog and its window views exist.
        disableDismissWhenTouchOutside()
    }

    private fun disableDismissWhenTouchOutside() {
        val rootView: View = dialog!!.window!!.decorView.findViewById(R.id.touch_outside)
        // Removing the listener on the touch_outside view, which BottomSheetDialog uses to cancel
        // on an outside tap, keeps the sheet open when the user taps beyond it.
        rootView.setOnClickListener(null)
    }

    private fun resultHasNav(): Boolean {
        return null != scanResult!!.nav
    }

    private fun loadNav(map: HashMap<String, Any?>) {
        val navCache = NavDocRepository.instance.getNavDocs()
        // The nav's "_id" is the cache key; a null id simply misses the cache.
        val navId = map["_id"] as String?
        if (navCache.containsKey(navId)) {
            val navCacheMap: Map<String, Any> = navCache[navId]!!
            val freshNavCacheMap = HashMap<String, Any>()
            // The cached map is copied, so the conversion in displayNav works on a fresh map
            // rather than the shared cache entry.
            freshNavCacheMap.putAll(navCacheMap)
            displayNav(freshNavCacheMap)
        } else {
            // When the nav is not cached, the result is shown through onSuccess, and any failure
            // is passed to ErrorReporter instead of being thrown.
            object : AsyncTask<Void, Void, Map<String, Any>>() {
                override fun doInBackground(vararg params: Void): Map<String, Any> {
                    throw NotImplementedException("Need to execute appScripts with return value")
                }

                override fun onSuccess(result: Map<String, Any>?) {
                    displayNav(result)
                }

                override fun onError(error: Throwable) {
                    ErrorReporter.report(error as? Exception ?: Exception(error), "Exception while loading nav for Scanner Bottom Sheet")
                }
            }.execute()
        }
    }

    private fun displayNav(fields: Map<String, Any>?) {
        try {
            // The field map is mapped onto a NavDoc; a conversion failure falls through to the
            // outer catch and is reported.
            val doc: NavDoc = ObjectMapperFactory.getObjectMapper().convertValue(fields, NavDoc::class.java)
            // The title is replaced with the localized scan title only when a target fragment is
            // set.
            if (targetFragment != null) {
                doc.title = Localization.getInstance()
                    .getString("section_title.scan")
            }
            val navDirectionsType = doc.navDirectionsType
            val fragment: Fragment
            try {
                // The fragment class comes from the nav's directions type; a failed cast is not
                // caught here but by the outer catch.
                fragment = navDirectionsType.fragmentClass.newInstance() as NavFragment
                fragment.setArguments(NavArguments.buildArguments(doc))
            } catch (ise: IllegalStateException) {
                // The nav is skipped when its fragment cannot be set up
                return
            }
            // The child fragment manager ties the nav fragment to this sheet's lifecycle and
            // places it in navLayout.
            val ft = childFragmentManager.beginTransaction()
            ft.add(R.id.nav, fragment)
            ft.commit()
        } catch (e: Exception) {
            ErrorReporter.report(e, "Exception while adding nav to Scanner Bottom Sheet")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Argument keys: the ScanResult is read as a Serializable, the state as an Int defaulting
         * to collapsed, and dismissability as a Boolean defaulting to true.
         */
        const val EXTRA_SCAN_RESULT = "ScannerBottomSheet#ScanResult"
        const val EXTRA_STATE = "ScannerBottomSheet#State"
        const val EXTRA_DISMISSABLE = "ScannerBottomSheet#Dismissable"
    }
}
