package com.pspdfkit.ui;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import common.AnnotationCreationController;
import common.AnnotationModeListeners;
import common.ContentPdfSource;
import common.DocumentListener;
import common.DocumentSource;
import common.SearchHighlighter;
import common.TextSelectionModeListeners;
import o.PageAnnotation;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for PSPDFKit's PdfFragment (the PDF viewer library, which no registry serves; a PDF
 * renderer is not rebuilt here): a plain viewer that opens the document, counts its pages from
 * the file's page objects and shows which page is open, in a FrameLayout that the app adds its
 * views to. It tells the document listeners once the document is open, when the page is tapped
 * and when another page opens, and the annotation creation listeners when that mode starts and
 * ends. Only what the app calls is here.
 */
public class PdfFragment extends Fragment {
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private ContentPdfSource source;
    private DocumentSource document;
    private TextView pageView;
    private int pageIndex;
    private AnnotationCreationController creationController;
    private final List<DocumentListener> documentListeners = new ArrayList<>();
    private final List<AnnotationModeListeners.CreationModeListener> creationListeners = new ArrayList<>();
    private final List<SearchHighlighter> drawableProviders = new ArrayList<>();

    public void setCustomPdfSource(ContentPdfSource source) {
        this.source = source;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        pageView = new TextView(inflater.getContext());
        pageView.setGravity(Gravity.CENTER);
        pageView.setOnClickListener(v -> {
            if (document == null) return;
            for (DocumentListener listener : new ArrayList<>(documentListeners)) {
                if (listener.onPageClick(document, pageIndex, null, null, null)) return;
            }
        });
        root.addView(pageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (document != null || source == null) return;
        try {
            String text = new String(source.dataProvider.read(requireContext()), StandardCharsets.ISO_8859_1);
            int pages = 0;
            for (Matcher matcher = PAGE_OBJECT.matcher(text); matcher.find(); ) pages++;
            document = new DocumentSource(source.dataProvider.uri, pages);
        } catch (IOException e) {
            pageView.setText(e.toString());
            return;
        }
        setPageIndex(0);
        for (DocumentListener listener : new ArrayList<>(documentListeners)) listener.onDocumentLoaded(document);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        if (document == null) return;
        pageView.setText((pageIndex + 1) + " / " + document.pageCount);
        for (DocumentListener listener : new ArrayList<>(documentListeners)) listener.onPageChanged(document, pageIndex);
    }

    public void scrollTo(RectF rect, int pageIndex, long duration, boolean zoom) {
        setPageIndex(pageIndex);
    }

    /** The plain viewer draws no annotations, so a changed one needs no new drawing. */
    public void notifyAnnotationHasChanged(PageAnnotation annotation) {
    }

    public void addDrawableProvider(SearchHighlighter provider) {
        drawableProviders.add(provider);
    }

    public void removeDrawableProvider(SearchHighlighter provider) {
        drawableProviders.remove(provider);
    }

    public void addDocumentListener(DocumentListener listener) {
        documentListeners.add(listener);
        if (document != null) listener.onDocumentLoaded(document);
    }

    public void removeDocumentListener(DocumentListener listener) {
        documentListeners.remove(listener);
    }

    public void addOnAnnotationCreationModeChangeListener(AnnotationModeListeners.CreationModeListener listener) {
        creationListeners.add(listener);
    }

    public void removeOnAnnotationCreationModeChangeListener(AnnotationModeListeners.CreationModeListener listener) {
        creationListeners.remove(listener);
    }

    // The plain viewer starts neither annotation editing nor text selection: their listeners are never told.
    public void addOnAnnotationEditingModeChangeListener(AnnotationModeListeners.EditingModeListener listener) {
    }

    public void removeOnAnnotationEditingModeChangeListener(AnnotationModeListeners.EditingModeListener listener) {
    }

    public void addOnTextSelectionModeChangeListener(TextSelectionModeListeners.Listener listener) {
    }

    public void removeOnTextSelectionModeChangeListener(TextSelectionModeListeners.Listener listener) {
    }

    public void enterAnnotationCreationMode() {
        if (creationController != null) return;
        creationController = new AnnotationCreationController() {
        };
        for (AnnotationModeListeners.CreationModeListener listener : new ArrayList<>(creationListeners)) {
            listener.onEnterAnnotationCreationMode(creationController);
        }
    }

    /** Ends the annotation creation mode, the only mode that the plain viewer starts. */
    public void exitCurrentlyActiveMode() {
        AnnotationCreationController controller = creationController;
        if (controller == null) return;
        creationController = null;
        for (AnnotationModeListeners.CreationModeListener listener : new ArrayList<>(creationListeners)) {
            listener.onExitAnnotationCreationMode(controller);
        }
    }
}
