/*
 * Pairs a presenter and a view for a document viewer screen. The Presenter receives lifecycle
 * callbacks, state saving, back presses and the view-ready signal. The View takes commands for the
 * toolbar, thumbnail bar, grid, search and creation panels, feature toggles, orientation, toasts
 * and sharing. Each bind and register method has a matching unbind or unregister method, so every
 * attached controller or listener has a counterpart for teardown.
 */
package o;

import common.AnnotationCreationController;
import common.AnnotationEditingContext;
import common.AnnotationModeListeners;
import common.DocumentListener;
import common.DocumentSource;
import common.TextSelectionController;
import common.TextSelectionModeListeners;

public interface DocumentViewerContract {
    /**
     * Lifecycle and input callbacks the screen forwards to its presenter; onBackPressed is the
     * only one that returns a value.
     */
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

    interface View {
        void addToolbar();

        /**
         * Bind methods take a controller while the matching unbind methods take no argument, so
         * unbinding works without passing the controller back.
         */
        void bindAnnotationCreationController(AnnotationCreationController controller);

        void bindAnnotationEditingController(AnnotationEditingContext controller);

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

        /**
         * Each visibility query pairs with a show and a hide method for the same panel, the
         * toolbar included.
         */
        boolean isCreationViewVisible();

        boolean isGridViewVisible();

        boolean isSearchViewVisible();

        boolean isThumbnailBarVisible();

        boolean isToolbarVisible();

        void notifyAnnotationHasChanged(PageAnnotation annotation);

        /**
         * Both register and unregister take the listener itself, so a caller must keep the
         * registered instance to remove it later.
         */
        void registerAnnotationCreationModeChangeListener(AnnotationModeListeners.CreationModeListener listener);

        void registerAnnotationEditingModeChangeListener(AnnotationModeListeners.EditingModeListener listener);

        void registerDocumentListener(DocumentListener listener);

        void registerTextSelectionModeChangeListener(TextSelectionModeListeners.Listener listener);

        void removeToolbar();

        /**
         * The search view, thumbnail bar and thumbnail grid each take a DocumentSource through
         * their own setter, so each panel must be given its document separately.
         */
        void setModularSearchViewDocument(DocumentSource document);

        void setOrientationPortraitMode();

        void setOrientationUnspecified();

        void setThumbnailBarDocument(DocumentSource document);

        void setThumbnailGridDocument(DocumentSource document);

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

        void unregisterAnnotationCreationModeChangeListener(AnnotationModeListeners.CreationModeListener listener);

        void unregisterAnnotationEditingModeChangeListener(AnnotationModeListeners.EditingModeListener listener);

        void unregisterDocumentListener(DocumentListener listener);

        void unregisterTextSelectionModeChangeListener(TextSelectionModeListeners.Listener listener);
    }
}
