package common;

import com.prirero.android.models.navdoc.DocumentNavDoc;

/**
 * The PDF screen's presenter: sets up the screen's toolbar from the document's nav doc, opens one
 * panel (search, page grid, annotation creation) at a time, closes them on back and shares the
 * document. It binds the annotation creation toolbar while that mode runs.
 */
public class ShowPdfPresenter implements ToolbarCallbacks.ActionsListener, AnnotationModeListeners.CreationModeListener {
    private final PdfControls.Callbacks view;
    private final DocumentNavDoc navDoc;

    public ShowPdfPresenter(PdfControls.Callbacks view, DocumentNavDoc navDoc) {
        this.view = view;
        this.navDoc = navDoc;
    }

    @Override
    public void start() {
        view.registerAnnotationCreationModeChangeListener(this);
        view.addToolbar();
        // Without a nav doc, search and sharing are on, and the grid and editing are off.
        if (navDoc == null || navDoc.isLiveSlidesEnabled() || navDoc.isLiveVotingEnabled()) view.disableGrid(); else view.enableGrid();
        if (navDoc == null || navDoc.isTextSearchEnabled()) view.enableSearch(); else view.disableSearch();
        if (navDoc == null || navDoc.isFileSharingEnabled()) view.enableSharing(); else view.disableSharing();
        if (navDoc != null && navDoc.isAnyAnnotationsAllowed()) view.enableEdit(); else view.disableEdit();
        if (navDoc != null && !navDoc.isPageBarEnabled()) view.hideThumbnailBar();
        view.disableQnA();
        view.setToolbarTitle(navDoc != null ? navDoc.getTitle() : "");
        if (navDoc == null || !navDoc.isPortraitOnly()) view.setOrientationUnspecified();
    }

    @Override
    public void stop() {
        view.unregisterAnnotationCreationModeChangeListener(this);
        view.removeToolbar();
        view.setOrientationPortraitMode();
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public boolean onBackPressed() {
        if (view.isCreationViewVisible()) view.hideCreationView();
        else if (view.isGridViewVisible()) view.hideGridView();
        else if (view.isSearchViewVisible()) view.hideSearchView();
        else return false;
        return true;
    }

    @Override
    public void onSearch() {
        view.hideGridView();
        view.hideCreationView();
        if (view.isSearchViewVisible()) view.hideSearchView(); else view.showSearchView();
    }

    @Override
    public void onGrid() {
        view.hideSearchView();
        view.hideCreationView();
        if (view.isGridViewVisible()) view.hideGridView(); else view.showGridView();
    }

    @Override
    public void onEdit() {
        view.hideSearchView();
        view.hideGridView();
        view.showCreationView();
    }

    @Override
    public void onShare() {
        view.showShareView(navDoc != null ? navDoc.getTitle() : "");
    }

    @Override
    public void onEnterAnnotationCreationMode(AnnotationCreationController controller) {
        view.bindAnnotationCreationController(controller);
        view.hideToolbar();
    }

    @Override
    public void onExitAnnotationCreationMode(AnnotationCreationController controller) {
        view.unbindAnnotationCreationController();
        view.showToolbar();
    }
}
