/*
 * Shows open-source licences in a full-screen dialog split between this view and a presenter. The
 * fragment builds and themes the views, then forwards back presses, the toolbar close button and
 * list item clicks to the presenter. The presenter then calls back into the view methods to fill
 * the list, set the title, and switch between the list and the HTML detail. The presenter is
 * created in onCreateView, and viewReady is called only in onViewCreated, after the listeners are
 * wired.
 */
package com.prirero.android.attributions

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirero.android.R
import com.prirero.android.attributions.adapter.OpenSourceRecyclerAdapter
import com.prirero.android.attributions.data.Component
import com.prirero.android.attributions.data.ComponentLicense
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer

import o.MainApplication

class OpenSourceDialog : DialogFragment(), OpenSourceContract.OpenSourceView {

    /**
     * Assigned in onCreateView; reading it before then, for example through a back press, throws
     * because it is lateinit.
     */
    lateinit var presenter: OpenSourceContract.OpenSourcePresenter

    private val prireRoApplication = MainApplication.instance

    private lateinit var toolbar: Toolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var policyWebView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built in onCreateDialog, so it is called from
        // onCreate.
        setFullScreenDialog()
    }

    private fun setFullScreenDialog() {
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses go to the presenter instead of cancelling the dialog, so dismissal happens
        // only when the presenter calls dismissView.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                presenter.backButtonClicked()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.open_source_dialog, container, false)

        recyclerView = rootView.findViewById(R.id.policiesList)
        policyWebView = rootView.findViewById(R.id.policyWebView)

        // The safe calls in initAnimations make it do nothing if the dialog or its window is
        // absent.
        initAnimations()
        initToolbar(rootView)

        presenter = OpenSourcePresenterImpl(prireRoApplication, this)
        return rootView
    }

    private fun initAnimations() {
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    private fun initToolbar(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        val closeDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.close)

        toolbar.navigationIcon = closeDrawable
        themeToolbar(closeDrawable)
    }

    private fun themeToolbar(closeDrawable: Drawable?) {
        ThemeHelper.getInstance().run {
            val themeConfig = currentTheme().getDefault()
            Themer.themeView("navigation_bar", toolbar, themeConfig)

            // The same colour, read from the theme's navigation_bar title font_color with
            // Color.WHITE as the second argument, tints both the close icon and the title text so
            // they match.
            val titleColorInt = parseColor(
                themeConfig.path("navigation_bar").path("title").path("font_color")
                    .asText(), Color.WHITE
            )

            DrawableCompat.setTint(closeDrawable!!, titleColorInt)
            toolbar.setTitleTextColor(titleColorInt)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        presenter.viewReady()
    }

    private fun initListeners() {
        toolbar.setNavigationOnClickListener { presenter.closeButtonClicked() }
    }

    override fun dismissView() = dismiss()

    override fun initAdapter(componentLicenses: MutableList<ComponentLicense>) {
        // The click position is ignored; only the component is sent to the presenter.
        val adapter = OpenSourceRecyclerAdapter(componentLicenses, object : OpenSourceRecyclerAdapter.OpenSourceAdapterListener {
            override fun onClick(item: Component, position: Int) {
                presenter.fossItemClicked(item)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(context)
        // 1 = vertical orientation
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, 1))
        recyclerView.adapter = adapter
    }

    override fun displayToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun displayFossList() {
        // The list is made INVISIBLE and keeps its layout space, while the detail view below is
        // hidden with GONE.
        recyclerView.visibility = View.VISIBLE
    }

    override fun hideFossList() {
        recyclerView.visibility = View.INVISIBLE
    }

    override fun displayFossDetail(htmlContent: String) {
        policyWebView.visibility = View.VISIBLE
        // The charset is declared both in the MIME type and as the encoding argument, so non-ASCII
        // licence text is read as UTF-8.
        policyWebView.loadData(htmlContent, "text/html; charset=utf-8", "utf-8")
    }

    override fun hideFossDetail() {
        policyWebView.visibility = View.GONE
    }

}
