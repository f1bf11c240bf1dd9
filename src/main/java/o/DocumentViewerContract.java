package o;

/**
 * Pairs a viewer presenter that receives lifecycle calls with the view it drives through UI
 * toggles.
 */
public interface DocumentViewerContract {
    interface Presenter {
        void onCreate();

        void onDestroy();

        void onStart();

        void onResume();

        void onPause();

        boolean onBackPressed();

        void onStop();

        void onSaveState();

        void onViewReady();
    }

    /**
     * Most features come as enable/disable or show/hide pairs. The is...Visible queries expose the
     * current show/hide state.
     */
    interface View {
        void addToolbar();

        /**
         * Each bind method has an argument-free unbind counterpart further down.
         */
        void bindAnnotationCreationController(AnnotationCreationController controller);

        void bindAnnotationEditingController(AnnotationEditingController controller);

        void bindTextSelectionController(TextSelectionController controller);

        void disableEdit();

        void disableGrid();

        void disableQnA();

        void disableSearch();

        void disableSharing();

        void disableTextHighlight();

        void enableEdit();

        void enableGrid();

        void enableSearch();

        void enableSharing();

        void enableTextHighlight();

        void hideCreationView();

        void hideGridView();

        void hideSearchView();

        void hideThumbnailBar();

        void hideToolbar();

        boolean isCreationViewVisible();

        boolean isGridViewVisible();

        boolean isSearchViewVisible();

        boolean isThumbnailBarVisible();

        boolean isToolbarVisible();

        void notifyAnnotationHasChanged(AnnotationItem annotation);

        /**
         * Listeners registered here are removed through the matching unregister method, which
         * takes the same listener type.
         */
        void registerAnnotationCreationModeChangeListener(AnnotationModeListeners.CreationModeChangeListener listener);

        void registerAnnotationEditingModeChangeListener(AnnotationModeListeners.EditingModeChangeListener listener);

        void registerDocumentListener(DocumentListener listener);

        void registerTextSelectionModeChangeListener(TextSelectionListeners.ModeChangeListener listener);

        void removeToolbar();

        /**
         * The search view, thumbnail bar and thumbnail grid each receive their document through a
         * separate setter.
         */
        void setModularSearchViewDocument(ViewerDocument document);

        void setOrientationPortraitMode();

        void setOrientationUnspecified();

        void setThumbnailBarDocument(ViewerDocument document);

        void setThumbnailGridDocument(ViewerDocument document);

        void setToolbarTitle(String title);

        void showCreationView();

        void showGridView();

        void showSearchView();

        void showShareView(String text);

        void showThumbnailBar();

        void showToastMessage(String message);

        void showToolbar();

        void unbindAnnotationCreationController();

        void unbindAnnotationEditingController();

        void unbindTextSelectionController();

        void unregisterAnnotationCreationModeChangeListener(AnnotationModeListeners.CreationModeChangeListener listener);

        void unregisterAnnotationEditingModeChangeListener(AnnotationModeListeners.EditingModeChangeListener listener);

        void unregisterDocumentListener(DocumentListener listener);

        void unregisterTextSelectionModeChangeListener(TextSelectionListeners.ModeChangeListener listener);
    }
}
