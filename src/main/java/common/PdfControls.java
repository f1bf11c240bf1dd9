package common;

/** What the PDF screen's presenter drives on the screen. */
public interface PdfControls {
    interface Callbacks {
        boolean isToolbarVisible();

        void showToolbar();

        void hideToolbar();

        boolean isThumbnailBarVisible();

        void showThumbnailBar();

        void hideThumbnailBar();

        void addToolbar();

        void removeToolbar();

        void setToolbarTitle(String title);

        void enableGrid();

        void disableGrid();

        void enableSearch();

        void disableSearch();

        void enableSharing();

        void disableSharing();

        void enableEdit();

        void disableEdit();

        void enableTextHighlight();

        void disableTextHighlight();

        void disableQnA();

        boolean isGridViewVisible();

        void showGridView();

        void hideGridView();

        boolean isSearchViewVisible();

        void showSearchView();

        void hideSearchView();

        boolean isCreationViewVisible();

        void showCreationView();

        void hideCreationView();

        void showShareView(String fullUrl);

        void showToastMessage(String message);

        void setOrientationUnspecified();

        void setOrientationPortraitMode();

        void bindAnnotationCreationController(AnnotationCreationController controller);

        void unbindAnnotationCreationController();

        void bindAnnotationEditingController(AnnotationEditingContext annotationEditingContext);

        void unbindAnnotationEditingController();

        void bindTextSelectionController(TextSelectionController controller);

        void unbindTextSelectionController();

        void setThumbnailBarDocument(DocumentSource source);

        void setModularSearchViewDocument(DocumentSource source);

        void setThumbnailGridDocument(DocumentSource source);

        void registerDocumentListener(DocumentListener listener);

        void unregisterDocumentListener(DocumentListener listener);

        void registerAnnotationCreationModeChangeListener(AnnotationModeListeners.CreationModeListener listener);

        void unregisterAnnotationCreationModeChangeListener(AnnotationModeListeners.CreationModeListener listener);

        void registerAnnotationEditingModeChangeListener(AnnotationModeListeners.EditingModeListener listener);

        void unregisterAnnotationEditingModeChangeListener(AnnotationModeListeners.EditingModeListener listener);

        void registerTextSelectionModeChangeListener(TextSelectionModeListeners.Listener listener);

        void unregisterTextSelectionModeChangeListener(TextSelectionModeListeners.Listener listener);

        void notifyAnnotationHasChanged(o.ErrorEventStatusCompanion annotation);
    }
}
