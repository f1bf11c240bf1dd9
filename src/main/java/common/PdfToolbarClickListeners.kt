package common

import android.view.View

// Clicks on the PDF toolbar's buttons, each passed on to the screen that the toolbar belongs to.
class SearchClickListener(private val toolbar: PdfToolbarButtons) : View.OnClickListener { override fun onClick(v: View?) = toolbar.callbacks.onSearchClicked() }
class GridClickListener(private val toolbar: PdfToolbarButtons) : View.OnClickListener { override fun onClick(v: View?) = toolbar.callbacks.onGridClicked() }
class EditClickListener(private val toolbar: PdfToolbarButtons) : View.OnClickListener { override fun onClick(v: View?) = toolbar.callbacks.onEditClicked() }
class QaClickListener(private val toolbar: PdfToolbarButtons) : View.OnClickListener { override fun onClick(v: View?) = toolbar.callbacks.onQnAClicked() }
class ShareClickListener(private val toolbar: PdfToolbarButtons) : View.OnClickListener { override fun onClick(v: View?) = toolbar.callbacks.onShareClicked() }
