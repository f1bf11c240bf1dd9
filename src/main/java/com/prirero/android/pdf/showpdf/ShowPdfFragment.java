/*
 * Shows a PDF read through a content URI inside a PdfFragment subclass and builds the viewer's
 * controls around it: a bottom thumbnail bar, a page grid, a search overlay, a top toolbar that
 * becomes the activity's action bar, and the annotation and text-selection toolbars with their
 * inspectors. A static factory builds the argument bundle and a PdfConfiguration kept in a static
 * field, and the setXDocument methods later hand that same configuration to the thumbnail bar,
 * grid and search view. onCreate creates a PdfAnnotationSyncer as the
 * ToolbarCallbacks.ActionsListener and gives it this fragment, which implements the Callbacks
 * interfaces whose methods show, hide and enable the views. Lifecycle events, back presses and
 * toolbar clicks are forwarded to that listener. The views are created in onViewCreated, and the
 * button methods also need addToolbar() to have run first.
 */
package com.prirero.android.pdf.showpdf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.document.providers.ContentResolverDataProvider;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.kp;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.pspdfkit.utils.PdfUtils;
import com.prirero.android.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.navdoc.DocumentNavDoc;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.AnnotationCreationController;
import common.AnnotationCreationInspector;
import common.AnnotationCreationInspectorView;
import common.AnnotationCreationToolbar;
import common.AnnotationEditingContext;
import common.AnnotationEditingInspector;
import common.AnnotationEditingInspectorView;
import common.AnnotationEditingToolbar;
import common.ContentPdfSource;
import common.DocumentListener;
import common.DocumentSource;
import common.EditClickListener;
import common.GridClickListener;
import common.InspectorContainer;
import common.AnnotationModeListeners;
import common.PdfControls;
import common.PdfSearchView;
import common.PdfToolbarButtons;
import common.QaClickListener;
import common.SearchClickListener;
import common.SearchHighlighter;
import common.SearchResult;
import common.SearchViewListener;
import common.ShareClickListener;
import common.TextSelectionController;
import common.TextSelectionModeListeners;
import common.TextSelectionToolbar;
import common.ThumbnailBar;
import common.ThumbnailBarConfig;
import common.ThumbnailGrid;
import common.ToolbarCallbacks;
import common.ToolbarLayoutHelper;
import o.PdfAnnotationSyncer;

public class ShowPdfFragment extends PdfFragment implements ToolbarCallbacks.Callbacks, PdfControls.Callbacks {
    /**
     * Argument keys for the bundle built by newBundleWithPdfFileUriAndNavDoc; onCreate reads the
     * URI and the nav document back under the first two.
     */
    static final String PDF_FILE_URI_ARG = "pdf_file_uri_arg";
    static final String NAV_DOCUMENT_ARG = "nav_document_arg";
    /**
     * The three PSPDFKit.* keys are filled by the factory: the first two with null lists, the last
     * with the built configuration.
     */
    static final String PSPDFKIT_P_ARG = "PSPDFKit.P";
    static final String PSPDFKIT_CONTENT_SIGNATURES_ARG = "PSPDFKit.ContentSignatures";
    static final String PSPDFKIT_CONFIGURATION_ARG = "PSPDFKit.Configuration";

    /**
     * Created in onCreate from the nav document argument; it receives lifecycle calls from onStart
     * to onStop, back presses and toolbar clicks, so it must be set before any of those run.
     */
    private ToolbarCallbacks.ActionsListener userActionsListener;
    private PdfSearchView pspdfSearchViewModular;
    private ThumbnailBar pspdfThumbnailBar;
    private ThumbnailGrid pspdfThumbnailGrid;
    /**
     * Last title passed to setToolbarTitle, reapplied in onCreateOptionsMenu; null until the first
     * call.
     */
    private String toolbarTitle;
    private Uri pdfFileUri;
    /**
     * Static, so one value is shared by every instance: newBundleWithPdfFileUriAndNavDoc
     * overwrites it on each call, and the three setXDocument methods read it and do nothing while
     * it is still null.
     */
    private static PdfConfiguration pspdfConfiguration;
    private Toolbar toolbar;
    private SearchHighlighter highlighter;
    private PdfToolbarButtons pdfToolbar;
    /**
     * Set by enableTextHighlight and disableTextHighlight but read only when a creation controller
     * is bound, so a change shows from the next bind on.
     */
    private boolean isTextHighlightEnabled;
    /**
     * The custom view installed by addToolbar(), kept so removeToolbar() can detach it from
     * whatever parent the action bar gave it.
     */
    private View actionBarButtonView;

    private ToolbarCoordinatorLayout toolbarCoordinatorLayout;
    private AnnotationCreationToolbar annotationCreationToolbar;
    private TextSelectionToolbar textSelectionToolbar;
    private AnnotationEditingToolbar annotationEditingToolbar;
    private AnnotationCreationInspector annotationCreationInspectorController;
    private AnnotationEditingInspector annotationEditingInspectorController;

    /**
     * Builds the fragment's argument bundle: a configuration using horizontal scrolling, single
     * page layout, fit-to-screen and a list of HIGHLIGHT and NOTE annotation types, plus the nav
     * document and the PDF URI.
     */
    public static Bundle newBundleWithPdfFileUriAndNavDoc(Uri pdfFileUri, NavDoc navDoc) {
        PdfConfiguration.Builder builder = new PdfConfiguration.Builder();
        PageScrollDirection scrollDirection = PageScrollDirection.HORIZONTAL;
        // Each enum value is passed to ik.a with a label before it is stored on its builder field;
        // the same pattern repeats for the scroll direction, the layout mode and the fit mode.
        ik.a(scrollDirection, "orientation");
        builder.setIconSize = scrollDirection;
        builder.BuiltInFictitiousFunctionClassFactory = false;
        builder.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2 = true;
        PageLayoutMode layoutMode = PageLayoutMode.SINGLE;
        ik.a(layoutMode, "mode");
        builder.OverwritingInputMerger = layoutMode;
        PageFitMode fitMode = PageFitMode.FIT_TO_SCREEN;
        ik.a(fitMode, "mode");
        builder.toViewConnectivity = fitMode;
        builder.effectTypeIsVoIP = false;
        List<AnnotationType> annotationList = Arrays.asList(AnnotationType.HIGHLIGHT, AnnotationType.NOTE);
        if (annotationList == null) {
            builder.scheduleImpl = new ArrayList<>();
        } else {
            builder.scheduleImpl = annotationList;
        }
        // The built configuration goes both into the static field, for the later setXDocument
        // calls, and into the bundle under PSPDFKIT_CONFIGURATION_ARG.
        pspdfConfiguration = builder.build();

        // Initialize arguments.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(PSPDFKIT_P_ARG, null);
        bundle.putStringArrayList(PSPDFKIT_CONTENT_SIGNATURES_ARG, null);
        bundle.putParcelable(PSPDFKIT_CONFIGURATION_ARG, pspdfConfiguration);
        // The nav document is stored as a Serializable; onCreate casts it to DocumentNavDoc, so
        // any other NavDoc subtype fails there with a ClassCastException, while null passes the
        // cast.
        bundle.putSerializable(NAV_DOCUMENT_ARG, navDoc);
        bundle.putParcelable(ShowPdfFragment.PDF_FILE_URI_ARG, pdfFileUri);

        // Example: a null navDoc gives fullscreen false; otherwise the flag copies
        // navDoc.isFullscreen(). It is stored under the literal key "fullscreen" rather than under
        // one of the constants above.
        boolean fullscreen = navDoc != null && navDoc.isFullscreen();
        bundle.putBoolean("fullscreen", fullscreen);

        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The syncer is created right after super.onCreate, before the back callback and onStart
        // use userActionsListener.
        userActionsListener = new PdfAnnotationSyncer(this, (DocumentNavDoc) getArguments().getSerializable(NAV_DOCUMENT_ARG));

        pdfFileUri = getArguments().getParcelable(PDF_FILE_URI_ARG);
        // The PDF is read through the content resolver from the URI argument, and the custom
        // source is set here in onCreate, before onViewCreated runs.
        ContentResolverDataProvider dataProvider = new ContentResolverDataProvider(pdfFileUri);
        setCustomPdfSource(new ContentPdfSource(dataProvider));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ShowPdfFragment fragment = this;
        // The callback is tied to the view lifecycle owner, so it is removed when the view is
        // destroyed and a recreated view adds a new one. It is enabled from the start (true), so
        // it sees every back press while the view exists.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The listener gets the first chance; only when it returns false does the fragment
                // navigate up, so a true return keeps the user on this screen.
                if (!fragment.userActionsListener.onBackPressed()) {
                    NavHostFragment.findNavController(fragment).navigateUp();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Add different Views to fragment container.
        addBottomThumbnailBar(view);
        // Order matters: each view is added to the root on top of the earlier ones, so the search
        // view ends up topmost, and addToolbar must run before addSearchView, which reads the
        // toolbar field to set its top margin.
        addThumbnailGrid(view);
        addToolbarCoordinator(view);
        addToolbar(view);
        addSearchView(view);
        view.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        // Without this call onCreateOptionsMenu is not invoked, so the menu would not be cleared
        // and the stored title not reapplied.
        setHasOptionsMenu(true);
    }

    private void addToolbar(View view) {
        // Inflated with a null parent, so the root attributes of the layout give no layout params;
        // the FrameLayout params passed to addView set the full width and the top gravity.
        toolbar = (Toolbar) getLayoutInflater().inflate(R.layout.toolbar_fragment, null);
        toolbar.setId(R.id.fragment_toolbar_id);

        // Set background color
        String defaultPath = ThemeHelper.getInstance()
                .currentTheme().getDefault()
                .path("navigation_bar")
                .path("background_color")
                .asText();
        // When parseColorOrNull returns null, the toolbar keeps the background from its layout.
        Number number = ThemeHelper.getInstance().parseColorOrNull(defaultPath);
        if (number != null) {
            toolbar.setBackgroundColor(number.intValue());
        }

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        ((ViewGroup) view).addView(toolbar, params);
        ((PrireRoActivity) requireActivity()).setSupportActionBar(toolbar);
    }

    /**
     * Adds the page strip along the bottom of the root; picking a page there moves the document to
     * it through setPageIndex.
     */
    private void addBottomThumbnailBar(View view) {
        pspdfThumbnailBar = new ThumbnailBar(requireContext());
        pspdfThumbnailBar.setId(R.id.pspdf_thumbnailbar_id);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        pspdfThumbnailBar.setOnPageChangedListener((thumbnailBar, pageIndex) -> setPageIndex(pageIndex));
        // 0x60000000 is ARGB: black with alpha 0x60 (96 of 255), so the pages stay partly visible
        // behind the bar.
        pspdfThumbnailBar.setBackgroundColor(0x60000000);
        ((ViewGroup) view).addView(pspdfThumbnailBar, params);
        // The bar's config, not the bar itself, supplies the document listener, and onDestroyView
        // unregisters that same listener, so config must already be set after the constructor; the
        // assertion stops view creation at once if it is not.
        final ThumbnailBarConfig config = pspdfThumbnailBar.config;
        if (config == null) {
            throw new AssertionError("Thumbnail bar mode not set");
        }
        registerDocumentListener(config.getDocumentListener());
    }

    private void addSearchView(View view) {
        // The highlighter is added as a drawable provider so its highlights are drawn over the
        // pages; onDestroyView removes it again.
        highlighter = new SearchHighlighter(requireContext());
        addDrawableProvider(highlighter);
        final ShowPdfFragment fragment = this;

        pspdfSearchViewModular = new PdfSearchView(requireContext());
        pspdfSearchViewModular.setId(R.id.pspdf_searchview_modular_id);
        // Starts GONE and full-size; show() and hide() toggle it later.
        pspdfSearchViewModular.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pspdfSearchViewModular.setLayoutParams(params);

        // Each time the toolbar is measured, the search view's top margin is set to the toolbar
        // height, so the panel begins below the toolbar rather than under it. The params object is
        // changed in place. Example: a toolbar measured at 168 px gives a 168 px top margin.
        ToolbarLayoutHelper.attachMeasureListener(toolbar, () -> {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pspdfSearchViewModular
                    .getLayoutParams();
            layoutParams.topMargin = toolbar.getMeasuredHeight();
        });
        ((ViewGroup) view).addView(pspdfSearchViewModular);

        // Registered as a document listener so it follows the loaded document; onDestroyView
        // unregisters it.
        registerDocumentListener(pspdfSearchViewModular);
        pspdfSearchViewModular.setSearchViewListener(new SearchViewListener() {
            @Override
            public void onSearchCleared() {
                fragment.highlighter.clearHighlights();
            }

            @Override
            public void onSearchResultSelected(SearchResult result) {
                // highlight receives the result even when it is null; only the scroll is skipped
                // for null.
                fragment.highlighter.highlight(result);
                if (result != null) {
                    // The scroll target is the union of all rectangles of the text match on the
                    // result's page, so a match that wraps over several lines is brought into view
                    // as one area.
                    fragment.scrollTo(PdfUtils.createPdfRectUnion(result.textMatch.rects),
                            result.pageIndex, 250, false);
                }
            }

            @Override
            public void onMoreSearchResults(List<SearchResult> results) {
                // Adds highlights for a batch of further matches; onSearchCleared removes them
                // all.
                fragment.highlighter.highlightAll(results);
            }
        });
    }

    /**
     * Adds the full-size page grid, hidden until showGridView; clicking a page jumps there and
     * closes the grid.
     */
    private void addThumbnailGrid(View view) {
        pspdfThumbnailGrid = new ThumbnailGrid(requireContext());
        pspdfThumbnailGrid.setId(R.id.pspdf_thumbnail_grid_id);
        pspdfThumbnailGrid.setClipToPadding(false);
        // Layout direction is fixed to left-to-right, so the grid's layout is not mirrored under
        // right-to-left locales.
        pspdfThumbnailGrid.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        final FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // INVISIBLE rather than GONE keeps the grid laid out while it is hidden.
        pspdfThumbnailGrid.setVisibility(View.INVISIBLE);
        ((ViewGroup) view).addView(pspdfThumbnailGrid, params);
        registerDocumentListener(pspdfThumbnailGrid);
        pspdfThumbnailGrid.setOnPageClickListener((thumbnailGrid, pageIndex) -> {
            // setPageIndex runs before hide(), so the page behind the grid has already changed
            // when the grid closes.
            setPageIndex(pageIndex);
            thumbnailGrid.hide();
        });
    }

    /**
     * Builds the containers for the annotation UI: the coordinator layout sits in its own
     * full-size FrameLayout with a fixed id, and a separate inspector container is added above it.
     * The three toolbars are only created here; the bind methods later pass them to the
     * coordinator one at a time.
     */
    private void addToolbarCoordinator(View view) {
        FrameLayout.LayoutParams params;
        FrameLayout frameLayout = new FrameLayout(requireContext());
        frameLayout.setId(R.id.pspdf_toolbar_coordinator_container_id);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        toolbarCoordinatorLayout = new ToolbarCoordinatorLayout(requireContext());
        frameLayout.addView(toolbarCoordinatorLayout);
        ((ViewGroup) view).addView(frameLayout, params);

        annotationCreationToolbar = new AnnotationCreationToolbar(requireContext());
        textSelectionToolbar = new TextSelectionToolbar(requireContext());
        annotationEditingToolbar = new AnnotationEditingToolbar(requireContext());

        InspectorContainer inspectorContainer = new InspectorContainer(requireContext());
        // setElevation takes pixels; together with being added after the coordinator's container,
        // this keeps the inspector container drawn above it.
        inspectorContainer.setElevation(16.0f);
        ((ViewGroup) view).addView(inspectorContainer);

        // Both inspectors share the one container; each is bound and unbound by its own controller
        // methods below.
        annotationEditingInspectorController = new AnnotationEditingInspectorView(requireContext(), inspectorContainer);
        annotationCreationInspectorController =
                new AnnotationCreationInspectorView(requireContext(), inspectorContainer);

    }

    @Override
    public void onDestroyView() {
        // The views added in onViewCreated go with this view: they stop following the document,
        // and a new view registers its own.
        unregisterDocumentListener(pspdfThumbnailBar.config.getDocumentListener());
        unregisterDocumentListener(pspdfThumbnailGrid);
        unregisterDocumentListener(pspdfSearchViewModular);
        // All removals happen before super.onDestroyView, while the fields still hold the objects
        // registered when this view was created.
        removeDrawableProvider(highlighter);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle call is forwarded after the super call, so the listener sees the fragment
        // already in its new state; resume, pause and stop follow the same order.
        userActionsListener.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        userActionsListener.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        userActionsListener.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        userActionsListener.stop();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items added by super or by the host before reapplying the stored title, which
        // is null until setToolbarTitle has been called.
        menu.clear();
        setToolbarTitle(toolbarTitle);
    }


    // region ==== Toolbar visibility ===================================================================================================

    @Override
    public boolean isToolbarVisible() {
        // Returns false while the fragment is detached; otherwise asks the support action bar
        // installed in addToolbar(View).
        if (getActivity() != null) return ((PrireRoActivity) getActivity()).getSupportActionBar().isShowing();
        return false;
    }

    @Override
    public void showToolbar() {
        if (getActivity() != null) ((PrireRoActivity) getActivity()).getSupportActionBar().show();
    }

    @Override
    public void hideToolbar() {
        if (getActivity() != null) ((PrireRoActivity) getActivity()).getSupportActionBar().hide();
    }

    // endregion

    // region ==== Thumbnail bar visibility =============================================================================================

    @Override
    public boolean isThumbnailBarVisible() {
        // Only VISIBLE counts; INVISIBLE and GONE both report false.
        return pspdfThumbnailBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showThumbnailBar() {
        pspdfThumbnailBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideThumbnailBar() {
        // GONE, so the bar also stops taking layout space.
        pspdfThumbnailBar.setVisibility(View.GONE);
    }

    // endregion

    // region ==== ActionBar ============================================================================================================

    @Override
    public void addToolbar() {
        // Does nothing when detached or when the activity has no support action bar, and
        // pdfToolbar then stays null; the grid, search, sharing, edit and QnA enable and disable
        // methods dereference it, so they need this method to have gone through first.
        if (getActivity() != null) {
            ActionBar actionBarController = ((PrireRoActivity) getActivity()).getSupportActionBar();
            if (actionBarController != null) {
                // Both the custom view and the title are shown, so the button row sits beside the
                // title rather than replacing it.
                actionBarController.setDisplayShowCustomEnabled(true);
                actionBarController.setDisplayShowTitleEnabled(true);

                // PdfToolbarButtons is given this fragment, and all five click listeners below
                // share that one object.
                pdfToolbar = new PdfToolbarButtons(this);
                View inflatedView = getActivity().getLayoutInflater().inflate(R.layout.pdf_toolbar, null);
                // Each button is looked up in the freshly inflated pdf_toolbar layout; an id
                // absent from that layout leaves its field null and fails at its
                // setOnClickListener call.
                pdfToolbar.searchButton = inflatedView.findViewById(R.id.searchButton);
                pdfToolbar.gridButton = inflatedView.findViewById(R.id.gridButton);
                pdfToolbar.annotateButton = inflatedView.findViewById(R.id.annotateButton);
                pdfToolbar.qaButton = inflatedView.findViewById(R.id.qaButton);
                pdfToolbar.shareButton = inflatedView.findViewById(R.id.shareButton);

                pdfToolbar.searchButton.setOnClickListener(new SearchClickListener(pdfToolbar));
                pdfToolbar.gridButton.setOnClickListener(new GridClickListener(pdfToolbar));
                pdfToolbar.annotateButton.setOnClickListener(new EditClickListener(pdfToolbar));
                pdfToolbar.qaButton.setOnClickListener(new QaClickListener(pdfToolbar));
                pdfToolbar.shareButton.setOnClickListener(new ShareClickListener(pdfToolbar));
                actionBarButtonView = inflatedView;
                // WRAP_CONTENT with Gravity.END places the button row at the end of the action
                // bar.
                ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END);
                // Calling this method again replaces the custom view, and pdfToolbar and
                // actionBarButtonView then refer to the newer one.
                actionBarController.setCustomView(inflatedView, layoutParams);
            }
        }
    }

    @Override
    public void removeToolbar() {
        // Detaches the view from whatever parent the action bar placed it in; pdfToolbar keeps its
        // buttons, so the enable and disable methods still act on the detached view, and a second
        // call does nothing.
        if (actionBarButtonView != null && actionBarButtonView.getParent() != null) {
            ((ViewGroup) actionBarButtonView.getParent()).removeView(actionBarButtonView);
        }
    }

    @Override
    public void onSearchClicked() {
        // The click handlers only forward to the listener; the fragment itself opens no view here.
        userActionsListener.onSearch();
    }

    @Override
    public void onGridClicked() {
        userActionsListener.onGrid();
    }

    @Override
    public void onEditClicked() {
        userActionsListener.onEdit();
    }

    @Override
    public void onQnAClicked() {
    }

    @Override
    public void onShareClicked() {
        userActionsListener.onShare();
    }


    @Override
    public void setToolbarTitle(String title) {
        // The title is stored before the activity check, so a title set while detached is applied
        // by the next onCreateOptionsMenu.
        toolbarTitle = title;
        if (getActivity() != null) ((PrireRoActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    // endregion

    // region ==== Buttons visibility ====================================================================================================

    @Override
    public void enableGrid() {
        // GONE hides the button and closes its space in the row, and VISIBLE brings it back;
        // search, sharing, edit and QnA follow the same pattern.
        pdfToolbar.gridButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableGrid() {
        pdfToolbar.gridButton.setVisibility(View.GONE);
    }

    @Override
    public void enableSearch() {
        pdfToolbar.searchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableSearch() {
        pdfToolbar.searchButton.setVisibility(View.GONE);
    }

    @Override
    public void enableSharing() {
        pdfToolbar.shareButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableSharing() {
        pdfToolbar.shareButton.setVisibility(View.GONE);
    }

    @Override
    public void enableEdit() {
        pdfToolbar.annotateButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableEdit() {
        pdfToolbar.annotateButton.setVisibility(View.GONE);
    }

    @Override
    public void enableTextHighlight() {
        // Only records the choice; it takes effect in enableOrDisableTextHighlight on the next
        // creation-controller bind.
        isTextHighlightEnabled = true;
    }

    @Override
    public void disableTextHighlight() {
        isTextHighlightEnabled = false;
    }

    public void enableQnA() {
        pdfToolbar.qaButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableQnA() {
        pdfToolbar.qaButton.setVisibility(View.GONE);
    }

    // endregion

    // region ==== Grid view visibility ==================================================================================================

    @Override
    public boolean isGridViewVisible() {
        // Delegates to the grid's own isDisplayed rather than to its View visibility.
        return pspdfThumbnailGrid.isDisplayed();
    }

    @Override
    public void showGridView() {
        pspdfThumbnailGrid.show();
    }

    @Override
    public void hideGridView() {
        pspdfThumbnailGrid.hide();
    }

    // endregion

    // region ==== Search view visibility ================================================================================================

    @Override
    public boolean isSearchViewVisible() {
        return pspdfSearchViewModular.isDisplayed();
    }

    @Override
    public void showSearchView() {
        pspdfSearchViewModular.show();
    }

    @Override
    public void hideSearchView() {
        pspdfSearchViewModular.hide();
    }

    // endregion

    // region ==== Edit view visibility ==================================================================================================

    @Override
    public boolean isCreationViewVisible() {
        // Reports true whenever the coordinator's ProtoBufTypeBuilder field is non-null, not by
        // checking the creation toolbar itself.
        return toolbarCoordinatorLayout.ProtoBufTypeBuilder != null;
    }

    @Override
    public void showCreationView() {
        enterAnnotationCreationMode();
    }

    @Override
    public void hideCreationView() {
        // exitCurrentlyActiveMode leaves whichever mode is active, so this call is not limited to
        // annotation creation.
        exitCurrentlyActiveMode();
    }

    // endregion

    // region ==== Sharing ==============================================================================================================

    @Override
    public void showShareView(String fullUrl) {
        // Sends the PDF itself as the stream, with the URL as both subject and text; the MIME type
        // is fixed to application/pdf.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, fullUrl);
        shareIntent.putExtra(Intent.EXTRA_TEXT, fullUrl);
        shareIntent.putExtra(Intent.EXTRA_STREAM, pdfFileUri);
        shareIntent.setType("application/pdf");
        // setFlags replaces all flags with just the read grant, which lets the chosen app open the
        // content URI given in EXTRA_STREAM.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Nothing is shared while detached. The chooser title comes from the translation key
        // general.share_using, and the request is started on the activity, so any result goes to
        // the activity's onActivityResult with request code 27083.
        if (getActivity() != null)
            getActivity().startActivityForResult(Intent.createChooser(shareIntent, app.Injection.INSTANCE.trHelper().resolve("general.share_using")), 27083);
    }

    // endregion


    // region ==== General UI helpers ====================================================================================================

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setOrientationUnspecified() {
        // Lets the system choose the orientation again, undoing setOrientationPortraitMode.
        if (getActivity() != null)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void setOrientationPortraitMode() {
        if (getActivity() != null)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // endregion

    // region ==== PSPDFKit fragment internal state listeners ============================================================================
    @Override
    public void bindAnnotationCreationController(AnnotationCreationController controller) {
        // Each part is bound only if it exists, so a call before addToolbarCoordinator binds
        // nothing; the toolbar is bound first and then passed to the coordinator through
        // effectTypeIsVoIP.
        if (annotationCreationInspectorController != null) {
            annotationCreationInspectorController.bind(controller);
        }
        if (annotationCreationToolbar != null && toolbarCoordinatorLayout != null) {
            annotationCreationToolbar.bind(controller);
            toolbarCoordinatorLayout.effectTypeIsVoIP(annotationCreationToolbar);
        }
        // Runs on every bind, after the toolbar was bound, so the highlight item follows
        // isTextHighlightEnabled each time creation starts; it needs annotationCreationToolbar to
        // exist.
        enableOrDisableTextHighlight();
    }

    private void enableOrDisableTextHighlight() {
        // Looks the highlight item up by id inside the creation toolbar; when the toolbar has no
        // such item, nothing changes.
        View targetView = annotationCreationToolbar.findViewById(R.id.pspdf__annotation_creation_toolbar_item_highlight);

        if (targetView != null) {
            if (isTextHighlightEnabled) {
                targetView.setVisibility(View.VISIBLE);
            } else {
                targetView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void unbindAnnotationCreationController() {
        // The coordinator is called with true first, then the toolbar and the inspector are
        // unbound; both fields must exist here.
        toolbarCoordinatorLayout.native_onBookmarkMouseUpEvent(true);
        annotationCreationToolbar.unbind();
        annotationCreationInspectorController.unbind();
    }

    @Override
    public void bindAnnotationEditingController(AnnotationEditingContext annotationEditingContext) {
        if (annotationEditingInspectorController != null) {
            annotationEditingInspectorController.bind(annotationEditingContext);
        }
        if (annotationEditingToolbar != null && toolbarCoordinatorLayout != null) {
            // Same order as the creation path: the inspector first, then the toolbar is bound and
            // passed to the coordinator.
            annotationEditingToolbar.bind(annotationEditingContext);
            toolbarCoordinatorLayout.effectTypeIsVoIP(annotationEditingToolbar);
        }
    }

    @Override
    public void unbindAnnotationEditingController() {
        toolbarCoordinatorLayout.native_onBookmarkMouseUpEvent(true);
        annotationEditingToolbar.unbind();
        annotationEditingInspectorController.unbind();
    }

    @Override
    public void bindTextSelectionController(TextSelectionController controller) {
        if (textSelectionToolbar != null && toolbarCoordinatorLayout != null) {
            // Drop any previously bound controller before binding the new one.
            if (textSelectionToolbar.controller != null) {
                textSelectionToolbar.controller = null;
                // kp.a() is called only when a controller was actually cleared, the same step as
                // in unbindTextSelectionController.
                kp.a();
            }
            // isActive is reset before the new controller is set and refresh() runs, so the
            // toolbar starts inactive for each new selection.
            textSelectionToolbar.isActive = false;
            textSelectionToolbar.controller = controller;
            textSelectionToolbar.refresh();
            toolbarCoordinatorLayout.effectTypeIsVoIP(textSelectionToolbar);
        }
    }

    @Override
    public void unbindTextSelectionController() {
        // Clears the controller the same way binding does, so a second unbind only calls the
        // coordinator and resets isActive.
        toolbarCoordinatorLayout.native_onBookmarkMouseUpEvent(true);
        if (textSelectionToolbar.controller != null) {
            textSelectionToolbar.controller = null;
            kp.a();
        }
        textSelectionToolbar.isActive = false;
    }

    // endregion

    @Override
    public void setThumbnailBarDocument(DocumentSource source) {
        // Ignored when the source is null or when the static configuration has not yet been built
        // by the factory in this process; the search view and grid setters use the same guard.
        if (source != null && pspdfConfiguration != null) {
            pspdfThumbnailBar.setDocument(source, pspdfConfiguration);
        }
    }

    @Override
    public void setModularSearchViewDocument(DocumentSource source) {
        if (source != null && pspdfConfiguration != null) {
            pspdfSearchViewModular.setDocument(source, pspdfConfiguration);
        }

    }

    @Override
    public void setThumbnailGridDocument(DocumentSource source) {
        if (source != null && pspdfConfiguration != null) {
            pspdfThumbnailGrid.setDocument(source, pspdfConfiguration);
        }
    }

    /**
     * Passes straight through to PdfFragment's own add and remove methods; the register and
     * unregister pairs below follow the same pattern for creation, editing and text-selection mode
     * listeners.
     */
    @Override
    public void registerDocumentListener(DocumentListener listener) {
        addDocumentListener(listener);
    }

    @Override
    public void unregisterDocumentListener(DocumentListener listener) {
        removeDocumentListener(listener);
    }

    @Override
    public void registerAnnotationCreationModeChangeListener(AnnotationModeListeners.CreationModeListener listener) {
        addOnAnnotationCreationModeChangeListener(listener);
    }

    @Override
    public void unregisterAnnotationCreationModeChangeListener(AnnotationModeListeners.CreationModeListener listener) {
        removeOnAnnotationCreationModeChangeListener(listener);
    }

    @Override
    public void registerAnnotationEditingModeChangeListener(AnnotationModeListeners.EditingModeListener listener) {
        addOnAnnotationEditingModeChangeListener(listener);
    }

    @Override
    public void unregisterAnnotationEditingModeChangeListener(AnnotationModeListeners.EditingModeListener listener) {
        removeOnAnnotationEditingModeChangeListener(listener);
    }

    @Override
    public void registerTextSelectionModeChangeListener(TextSelectionModeListeners.Listener listener) {
        addOnTextSelectionModeChangeListener(listener);
    }

    @Override
    public void unregisterTextSelectionModeChangeListener(TextSelectionModeListeners.Listener listener) {
        removeOnTextSelectionModeChangeListener(listener);
    }
}
