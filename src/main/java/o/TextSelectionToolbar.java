/*
 * Shows a contextual toolbar of actions for the current text selection, with icons styled from the
 * theme and behaviour driven by a bound TextSelectionController. The constructors read icon
 * resources and colours once. populateMenu then builds the item list a single time, enabling each
 * item from the controller's document permissions, its configuration and the application policy.
 * Taps come back through onMenuItemClicked, which reads the controller's selection and either
 * forwards the action to the controller or handles share, copy and speak itself. activeController
 * must be assigned before populateMenu or any tap has an effect.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.pspdfkit.R;
import com.pspdfkit.configuration.policy.ApplicationPolicy;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.internal.e5;
import com.pspdfkit.internal.kp;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;

import java.util.ArrayList;

public class TextSelectionToolbar extends ContextualToolbar<TextSelectionController> {
    /**
     * Attribute array and theme attribute that initView reads the icon drawables and colours from.
     */
    private static final int[] styleableIds = R.styleable.pspdf__TextSelectionToolbarIcons;
    private static final int defStyleAttr = R.attr.pspdf__textSelectionToolbarIconsStyle;
    private int speakIconRes;
    private int copyIconRes;
    private int shareIconRes;
    private int linkIconRes;
    private int searchIconRes;
    private int highlightIconRes;
    private int iconsColor;
    private int iconsColorActivated;
    /**
     * Bound selection controller; while it is null the toolbar reports inactive, populateMenu
     * builds nothing and taps are ignored.
     */
    public TextSelectionController activeController;
    /**
     * Set once the item list has been built, so later populateMenu calls keep the existing items;
     * nothing in this class clears it.
     */
    public boolean menuBuilt = false;

    public TextSelectionToolbar(final Context context) {
        super(context);
        this.initView(context);
    }

    public TextSelectionToolbar(final Context context, final AttributeSet set) {
        super(context, set);
        this.initView(context);
    }

    public TextSelectionToolbar(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.initView(context);
    }

    private void initView(final Context context) {
        this.setId(R.id.pspdf__text_selection_toolbar);
        // No AttributeSet is passed, so values come from the style the theme names through
        // defStyleAttr or from the theme itself, else from the defaults given below.
        final TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes((AttributeSet)null, TextSelectionToolbar.styleableIds, TextSelectionToolbar.defStyleAttr, 0);
        this.iconsColor = obtainStyledAttributes.getColor(R.styleable.pspdf__TextSelectionToolbarIcons_pspdf__iconsColor, this.getDefaultIconsColor());
        this.iconsColorActivated = obtainStyledAttributes.getColor(R.styleable.pspdf__TextSelectionToolbarIcons_pspdf__iconsColorActivated, this.getDefaultIconsColorActivated());
        this.shareIconRes = obtainStyledAttributes.getResourceId(R.styleable.pspdf__TextSelectionToolbarIcons_pspdf__shareIcon, R.drawable.pspdf__ic_share);
        this.copyIconRes = obtainStyledAttributes.getResourceId(R.styleable.pspdf__TextSelectionToolbarIcons_pspdf__copyIcon, R.drawable.pspdf__ic_content_copy);
        this.speakIconRes = obtainStyledAttributes.getResourceId(R.styleable.pspdf__TextSelectionToolbarIcons_pspdf__speakIcon, R.drawable.pspdf__ic_hearing);
        this.highlightIconRes = obtainStyledAttributes.getResourceId(R.styleable.pspdf__TextSelectionToolbarIcons_pspdf__highlightIcon, R.drawable.pspdf__ic_highlight);
        this.searchIconRes = obtainStyledAttributes.getResourceId(R.styleable.pspdf__TextSelectionToolbarIcons_pspdf__searchIcon, R.drawable.pspdf__ic_search);
        this.linkIconRes = obtainStyledAttributes.getResourceId(R.styleable.pspdf__TextSelectionToolbarIcons_pspdf__linkIcon, R.drawable.pspdf__ic_link);
        // The TypedArray must be recycled after the last read; every value is copied into the
        // fields above first.
        obtainStyledAttributes.recycle();
        // Colours the close button and the existing icons with the resolved colour so they match
        // the themed item icons.
        this.closeButton.setIconColor(this.iconsColor);
        this.applyIconsColor(this.iconsColor);
    }

    @Override
    protected final void onMenuItemClicked(final ContextualToolbarMenuItem contextualToolbarMenuItem) {
        TextSelection textSelection = null;
        if (this.activeController != null) {
            textSelection = this.activeController.getTextSelection();
        }
        // Returns before any action, including the close button, when no controller is bound or it
        // reports no selection, so every branch below can use both without null checks.
        if (this.activeController == null || textSelection == null) {
            return;
        }
        final int id = contextualToolbarMenuItem.getId();
        // The close button is matched by identity rather than by id, and it leaves selection mode.
        if (contextualToolbarMenuItem == this.closeButton) {
            this.activeController.exitActiveMode();
            return;
        }
        if (id == R.id.pspdf__text_selection_toolbar_item_share) {
            // Share is skipped for empty text; otherwise a system chooser opens for a text share
            // intent, then the uf chain runs with action share and the page index.
            if (!TextUtils.isEmpty((CharSequence)textSelection.text)) {
                final Context context = this.getContext();
                final String text = textSelection.text;
                if (!TextUtils.isEmpty((CharSequence)text)) {
                    context.startActivity(Intent.createChooser(ShareIntentFactory.createTextShareIntent(text), (CharSequence)null));
                }
                uf.c().a("perform_text_selection_action").a("action", "share").a("page_index", textSelection.pageIndex).a();
            }
        }
        else if (id == R.id.pspdf__text_selection_toolbar_item_copy) {
            // Copy passes the text and a confirmation string resource to e5.a, then calls
            // exitActiveMode, the only action besides close that does so in this method.
            e5.a(textSelection.text, "", this.getContext(), R.string.pspdf__text_copied_to_clipboard);
            this.activeController.exitActiveMode();
            uf.c().a("perform_text_selection_action").a("action", "clipboard").a("page_index", textSelection.pageIndex).a();
        }
        else if (id == R.id.pspdf__text_selection_toolbar_item_highlight) {
            // Highlight, search and link are handed to the controller, which works on its own
            // current selection.
            this.activeController.highlightSelectedText();
        }
        else if (id == R.id.pspdf__text_selection_toolbar_item_speak) {
            // Speak passes the selected text to kp.a, then the uf chain runs with action tts and
            // the page index.
            kp.a(this.getContext(), textSelection.text);
            uf.c().a("perform_text_selection_action").a("action", "tts").a("page_index", textSelection.pageIndex).a();
        }
        else if (id == R.id.pspdf__text_selection_toolbar_item_search) {
            if (this.activeController != null) {
                this.activeController.searchSelectedText();
            }
        }
        else if (id == R.id.pspdf__text_selection_toolbar_item_link && this.activeController != null) {
            this.activeController.createLinkAboveSelectedText();
        }
    }

    // Builds the menu items once, after a controller has been bound.
    public final void populateMenu() {
        // Item enabled states are read from the controller, so a call made before binding builds
        // nothing and leaves menuBuilt false, letting a later call try again.
        if (this.activeController == null) {
            return;
        }
        if (!this.menuBuilt) {
            final Context context = this.getContext();
            final ArrayList<ContextualToolbarMenuItem> list = new ArrayList<ContextualToolbarMenuItem>(5);
            final int pspdf__text_selection_toolbar_item_copy = R.id.pspdf__text_selection_toolbar_item_copy;
            final Drawable drawable = ResourceUtils.getDrawable(context, this.copyIconRes);
            final int pspdf__action_menu_copy = R.string.pspdf__action_menu_copy;
            final String s = null;
            final String copyTitle = ye.a(context, pspdf__action_menu_copy, (String)null);
            final int iconsColor = this.iconsColor;
            final int iconsColorActivated = this.iconsColorActivated;
            final ContextualToolbarMenuItem.Position end = ContextualToolbarMenuItem.Position.END;
            Object item = ContextualToolbarMenuItem.createSingleItem(context, pspdf__text_selection_toolbar_item_copy, drawable, copyTitle, iconsColor, iconsColorActivated, end, false);
            boolean enabled = true;
            // Copy is enabled only when the document permits text extraction and the application
            // policy allows TEXT_COPY_PASTE; either refusal disables it.
            final TextSelectionController controller = this.activeController;
            ((ContextualToolbarMenuItem)item).setEnabled((controller == null || controller.isTextExtractionEnabledByDocumentPermissions()) && PolicyProvider.getApplicationPolicy().hasPermissionForEvent(ApplicationPolicy.PolicyEvent.TEXT_COPY_PASTE));
            list.add((ContextualToolbarMenuItem)item);
            item = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__text_selection_toolbar_item_highlight, ResourceUtils.getDrawable(context, this.highlightIconRes), ye.a(context, R.string.pspdf__edit_menu_highlight, (String)null), this.iconsColor, this.iconsColorActivated, end, false);
            // Highlight follows only the controller's configuration, not the document permissions.
            final TextSelectionController controller2 = this.activeController;
            ((ContextualToolbarMenuItem)item).setEnabled(controller2 == null || controller2.isTextHighlightingEnabledByConfiguration());
            list.add((ContextualToolbarMenuItem)item);
            item = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__text_selection_toolbar_item_speak, ResourceUtils.getDrawable(context, this.speakIconRes), ye.a(context, R.string.pspdf__action_menu_speak, (String)null), this.iconsColor, this.iconsColorActivated, end, false);
            // Speak needs either extraction or speak permission, so a document that forbids
            // extraction but allows speaking keeps it enabled.
            final TextSelectionController controller3 = this.activeController;
            ((ContextualToolbarMenuItem)item).setEnabled(controller3 == null || controller3.isTextExtractionEnabledByDocumentPermissions() || controller3.isTextSpeakEnabledByDocumentPermissions());
            list.add((ContextualToolbarMenuItem)item);
            // Search gets no setEnabled call here, so it keeps whatever state createSingleItem
            // gave it.
            list.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__text_selection_toolbar_item_search, ResourceUtils.getDrawable(context, this.searchIconRes), ye.a(context, R.string.pspdf__activity_menu_search, (String)null), this.iconsColor, this.iconsColorActivated, end, false));
            // Share is left out of the list entirely when configuration disables sharing, rather
            // than shown disabled. When present, it uses the same rule as copy. Example:
            // extraction is allowed but the policy denies copy-paste, so copy and share are
            // disabled while speak stays enabled.
            if (this.activeController != null && this.activeController.isTextSharingEnabledByConfiguration()) {
                item = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__text_selection_toolbar_item_share, ResourceUtils.getDrawable(context, this.shareIconRes), ye.a(context, R.string.pspdf__share, (String)null), this.iconsColor, this.iconsColorActivated, end, false);
                final TextSelectionController controller4 = this.activeController;
                ((ContextualToolbarMenuItem)item).setEnabled(controller4.isTextExtractionEnabledByDocumentPermissions() && PolicyProvider.getApplicationPolicy().hasPermissionForEvent(ApplicationPolicy.PolicyEvent.TEXT_COPY_PASTE));
                list.add((ContextualToolbarMenuItem)item);
            }
            item = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__text_selection_toolbar_item_link, ResourceUtils.getDrawable(context, this.linkIconRes), ye.a(context, R.string.pspdf__create_link, s), this.iconsColor, this.iconsColorActivated, end, false);
            // Link is enabled only when the configuration allows link creation.
            if (this.activeController == null || !this.activeController.isLinkCreationEnabledByConfiguration()) {
                enabled = false;
            }
            ((ContextualToolbarMenuItem)item).setEnabled(enabled);
            list.add((ContextualToolbarMenuItem)item);
            // Items are placed in this order, all at the END position: copy, highlight, speak,
            // search, share when present, then link.
            this.setMenuItems(list);
            // Marked only after setMenuItems, so a repeat call returns early and leaves this list
            // unchanged.
            this.menuBuilt = true;
        }
    }

    @Override
    public final boolean isActive() {
        // Active exactly while a controller is bound, whether or not the menu has been built.
        return this.activeController != null;
    }
}
