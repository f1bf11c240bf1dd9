/*
 * Shows a non-cancelable loading dialog while a view model fetches a PDF, then navigates to the
 * PDF viewer. The arguments carry a nav doc, a direct document or both. The view-model factory
 * merges them into one PDFDocument, while onCreate keeps the nav doc so it can be forwarded to the
 * viewer. When the observed file arrives, it is exposed through a FileProvider URI.
 */
package com.prirero.android.pdf.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment

import com.prirero.android.R
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.pdf.showpdf.ShowPdfFragment

import java.io.File
import java.io.Serializable

import shared.AppContext
import androidx.core.content.FileProvider
import androidx.fragment.app.createViewModelLazy
import o.PdfDownloadViewModel as LoadPdfViewModel

class LoadPdfFragment : DialogFragment() {
    /**
     * Set in onCreate and passed unchanged to the viewer bundle; it is null when only a direct
     * document was supplied.
     */
    private var navDoc: DocumentNavDoc? = null
    private val viewModel: LoadPdfViewModel by createViewModelLazy(
        LoadPdfViewModel::class,
        { viewModelStore },
        factoryProducer = {
            // A nav doc in the arguments takes precedence over a directly passed document.
            val doc = requireArguments().getSerializable(NAV_DOG_ARG) as? DocumentNavDoc
            var document = requireArguments().getParcelable<PDFDocument>(DIRECT_PDF_ARG)
            if (doc != null) {
                // Copies the nav doc fields into a PDFDocument, mapping isNoCache to noCache.
                document = PDFDocument(doc.id, doc.docLocation, doc.title, doc.isNoCache)
            }
            LoadPdfViewModel.Factory(document!!)
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navDoc = requireArguments().getSerializable(NAV_DOG_ARG) as? DocumentNavDoc
        // Back presses and outside touches cannot close the dialog, so only the observer dismisses
        // it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_load_pdf, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the PDF once the file is available, then closes this dialog in any case.
        (viewModel.pdfFile as LiveData<File?>).observe(viewLifecycleOwner) { file ->
            if (file != null) {
                // A content URI is passed instead of the raw file path, so the viewer reads the
                // file through the provider.
                val bundle = ShowPdfFragment.newBundleWithPdfFileUriAndNavDoc(
                    FileProvider.getUriForFile(AppContext.context, "com.example.eventapp.fileprovider", file),
                    navDoc
                )
                NavHostFragment.findNavController(this).navigate(R.id.to_fragment_pdf, bundle, null)
            }
            dismiss()
        }
    }

    companion object {
        private const val DIRECT_PDF_ARG = "direct_pdf_arg"
        private const val NAV_DOG_ARG = "nav_doc_arg"

        @JvmStatic
        @JvmOverloads
        fun newBundleWithNavDoc(doc: DocumentNavDoc?, document: PDFDocument? = null): Bundle {
            // Requiring at least one source means bundles built here always give the view-model
            // factory a document.
            if (doc == null && document == null) {
                throw RuntimeException("No content!")
            }
            val bundle = Bundle()
            bundle.putSerializable(NAV_DOG_ARG, doc as Serializable?)
            bundle.putParcelable(DIRECT_PDF_ARG, document)
            return bundle
        }
    }
}
