/*
 * Shows the actions that fit the annotation selected in an annotation editing mode, and sends each
 * tap to that mode, its undo manager or its paste manager. bind stores the mode and registers the
 * toolbar for annotation updates and editing-mode changes, and for undo history when the
 * configuration's S() is true; release removes these registrations. Each time the mode changes,
 * buildMenuItems rebuilds the item list, refreshMenuItems sets visibility and enabled flags from
 * the current annotation, and updateUndoRedoState matches the undo items to the undo manager.
 * Annotation updates only re-run refreshMenuItems, so the set of items stays as built until the
 * next mode change or bind. Icon colors and drawables are read from the theme once, during
 * construction.
 */
package o

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.pspdfkit.R
import com.pspdfkit.annotations.AnnotationFlags
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.configuration.AnnotationProperty
import com.pspdfkit.annotations.sound.AudioEncoding
import com.pspdfkit.configuration.sharing.ShareFeatures
import com.pspdfkit.document.DocumentPermissions
import com.pspdfkit.internal.d2
import com.pspdfkit.internal.dq
import com.pspdfkit.internal.h5
import com.pspdfkit.internal.kk
import com.pspdfkit.internal.t5
import com.pspdfkit.internal.uf
import com.pspdfkit.internal.ye
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem

/**
 * isAttached reports true only while editingMode is non-null, so the toolbar counts as attached
 * from bind until release or until a mode change passes null.
 */
open class AnnotationEditingToolbar : ContextualToolbar<AnnotationEditingMode?>, AnnotationEvents.AnnotationListener,
    EditingModeEvents.EditingModeListener, UndoHistoryListener {

    /**
     * Every builder, share check and click handler reads this field. onChangeAnnotationEditingMode
     * replaces it, even with null, while registeredMode keeps the mode passed to bind.
     */
    internal var editingMode: AnnotationEditingMode? = null
    /**
     * Set only by registerUndoListener. While it is null, updateUndoRedoState returns at once and
     * the undo and redo clicks do nothing.
     */
    private var undoManager: UndoManager? = null
    /**
     * The mode passed to bind, whose annotation manager holds this toolbar's listeners until release.
     */
    private var registeredMode: AnnotationEditingMode? = null

    companion object {
        /**
         * The styleable and default style attribute that loadIconAttributes reads the icon theme
         * from.
         */
        private val styleableIcons = R.styleable.pspdf__AnnotationEditingToolbarIcons
        private val iconsStyleAttr = R.attr.pspdf__annotationEditingToolbarIconsStyle
    }

    /**
     * Both colors stay 0 until loadIconAttributes runs in initView. Every menu item gets this pair
     * as its normal and activated colors.
     */
    private var iconColor = 0
    private var iconColorActivated = 0

    /**
     * This and the resource ids below come from the theme, with pspdf__ic_* drawables as
     * fallbacks, and they are only read after construction.
     */
    private var editIconRes = 0

    private var deleteIconRes = 0

    private var noteIconRes = 0

    private var instantCommentIconRes = 0

    private var copyIconRes = 0

    private var cutIconRes = 0

    private var playIconRes = 0

    private var recordIconRes = 0

    private var undoIconRes = 0

    private var redoIconRes = 0

    private var shareIconRes = 0

    /**
     * Holds the dq made for the grouped undo/redo item in the last build that added undo items.
     * updateUndoRedoState passes canUndo and canRedo into it. A later build without undo items
     * does not clear it.
     */
    private var undoRedoButtons: dq? = null
    /**
     * The task started by the share click. release calls a() on it and clears the field.
     */
    private var shareTask: d2? = null

    /**
     * All three constructors let the superclass finish before initView reads the theme and sets up
     * the close button.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        id = R.id.pspdf__annotation_editing_toolbar
        // The colors must be loaded before closeButton and applyIconColor use iconColor; otherwise
        // both would get 0.
        loadIconAttributes(context)
        closeButton.setIconColor(iconColor)
        applyIconColor(iconColor)
        setMenuItemGroupingRule(ContextualToolbarGroupingRule(getContext()))
    }

    /**
     * bind calls this after it sets editingMode. It does nothing without a mode, or when the
     * fragment configuration's S() is false, and then undoManager stays null.
     */
    private fun registerUndoListener() {
        if (editingMode == null) {
            return
        }
        val configuration = editingMode!!.fragment.configuration
        if (configuration.S()) {
            undoManager = editingMode!!.fragment.undoManager
            undoManager!!.addOnUndoHistoryChangeListener(this)
        }
    }

    /**
     * Calling this twice is harmless, since the second call finds every field already null. The
     * undo listener is removed inside the registeredMode check because undoManager is only set while
     * bound.
     */
    fun release() {
        // The local copy lets the null check and the two listener removals use the same mode,
        // while the field is cleared a few lines below.
        val mode = registeredMode
        if (mode != null) {
            mode.annotationManager.removeOnAnnotationUpdatedListener(this)
            mode.annotationManager.removeOnAnnotationEditingModeChangeListener(this)
            // Clearing editingMode makes isAttached false, and click handlers and refreshes return
            // early from now on.
            editingMode = null
            registeredMode = null
            if (undoManager != null) {
                undoManager!!.removeOnUndoHistoryChangeListener(this)
                undoManager = null
            }
        }
        // The share task is cleaned up even when the toolbar was never bound.
        if (shareTask != null) {
            shareTask!!.a()
            shareTask = null
        }
    }

    /**
     * Order matters here: both fields are set before the listeners are added, registerUndoListener
     * needs editingMode to be non-null, and the items are built only after undoManager is known.
     */
    fun bind(editingMode: AnnotationEditingMode) {
        this.editingMode = editingMode
        registeredMode = editingMode
        editingMode.apply {
            annotationManager.addOnAnnotationUpdatedListener(this@AnnotationEditingToolbar)
            annotationManager.addOnAnnotationEditingModeChangeListener(this@AnnotationEditingToolbar)
        }
        registerUndoListener()
        // Inside run, this is the mode. updateUndoRedoState comes after setMenuItems, so the
        // enabled states reach the installed undo items and undoRedoButtons.
        this.editingMode?.run {
            setMenuItems(buildMenuItems(this))
            refreshMenuItems()
            updateUndoRedoState()
        }
    }

    final override fun isAttached(): Boolean {
        return editingMode != null
    }

    /**
     * @return the menu items for the annotation editing state provided.
     */
    private fun buildMenuItems(editingMode: AnnotationEditingMode): List<ContextualToolbarMenuItem> {
        // Items are added in a fixed order: undo group, note, color picker, edit, play/record,
        // share, delete, copy, cut. Copy and cut sit at START and all others at END. With no
        // selected annotation the list is empty.
        val context = context
        val annotation = editingMode.currentlySelectedAnnotation
        val fragment = editingMode.fragment
        // The capacity of 4 only sizes the list at first; it grows as items are added.
        val menuItems: MutableList<ContextualToolbarMenuItem> = ArrayList(4)
        if (annotation == null) {
            return menuItems
        }

        val drmState = uf.j()
        // Both reads happen under the monitor of the uf.j() object, so no other block synchronized
        // on that object runs between them.
        val isDrmAvailable = synchronized(drmState) {
            !drmState.d() && drmState.s()
        }

        // In this state only deletion is offered for annotations that have property 2000 set.
        if (isDrmAvailable && annotation.properties.a(2000, false)) {
            // Returning here leaves out undo, note, share, copy and cut; the only item is delete,
            // placed at END.
            menuItems.add(
                ContextualToolbarMenuItem.aHS_(
                    context, R.id.pspdf__annotation_editing_toolbar_item_delete, DrawableResources.getDrawable(context, deleteIconRes),
                    ye.a(context, R.string.pspdf__delete, null), iconColor, iconColorActivated, ContextualToolbarMenuItem.Position.END, false)
            )
            return menuItems
        }

        // The configuration may be null. Every check below treats null as allowing both the S()
        // and the M() branches.
        val configuration = editingMode.configuration
        // An instant comment switches the note and edit icons, and it removes the color picker,
        // share, delete, copy and cut.
        val isInstantComment = annotation.internal.hasInstantComments()
        // Add the undo and redo items, plus a grouped undo/redo item.
        if (this.editingMode?.currentlySelectedAnnotation != null && this.editingMode?.currentlySelectedAnnotation?.type != AnnotationType.FILE &&
            (configuration == null || configuration.S())) {
            val undoButton: ContextualToolbarMenuItem = ContextualToolbarMenuItem.aHS_(context, R.id.pspdf__annotation_editing_toolbar_item_undo,
                DrawableResources.getDrawable(context, undoIconRes),
                ye.a(context, R.string.pspdf__undo, null), iconColor, iconColorActivated, ContextualToolbarMenuItem.Position.END, false)
            menuItems.add(undoButton)
            if (configuration == null || configuration.M()) {
                val redoButton: ContextualToolbarMenuItem = ContextualToolbarMenuItem.aHS_(context, R.id.pspdf__annotation_editing_toolbar_item_redo,
                    DrawableResources.getDrawable(context, redoIconRes),
                    ye.a(context, R.string.pspdf__redo, null), iconColor, iconColorActivated, ContextualToolbarMenuItem.Position.END, false)
                menuItems.add(redoButton)
            }

            val undoEnabled: Boolean = configuration == null || configuration.S()
            val redoEnabled: Boolean = configuration == null || configuration.M()
            val undoRedoDrawable = dq(context, undoEnabled, redoEnabled, undoIconRes, redoIconRes)
            undoRedoButtons = undoRedoDrawable
            // The group's inner item reuses the undo id, so onMenuItemClicked sends a tap on it to
            // the undo branch.
            val undoGroupItem: ContextualToolbarMenuItem =
                ContextualToolbarMenuItem.aHS_(
                    context, R.id.pspdf__annotation_editing_toolbar_item_undo, undoRedoDrawable,
                    ye.a(context, R.string.pspdf__undo, null), iconColor, iconColorActivated,
                    ContextualToolbarMenuItem.Position.END, false
                )

            // The group gets id group_undo_redo, an empty submenu list and undoGroupItem as its
            // visible item.
            val undoGroup: ContextualToolbarMenuItem = ContextualToolbarMenuItem.findIgnoreUnknownProperties(
                R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
                ContextualToolbarMenuItem.Position.END,
                false,
                arrayListOf(),
                undoGroupItem
            )

            // With both flags false, the group neither opens a submenu on click nor closes one on
            // an item click.
            undoGroup.setOpenSubmenuOnClick(false)
            undoGroup.setCloseSubmenuOnItemClick(false)

            menuItems.add(undoGroup)
            // The callers run updateUndoRedoState again after setMenuItems, so the enabled states
            // also reach the installed items.
            updateUndoRedoState()
        }

        // Add the 'edit note' menu item only for annotations where we support editing their note property.
        val annotationType = annotation.type
        // Checks whether this annotation type supports ANNOTATION_NOTE in the fragment's
        // annotation configuration.
        val noteCanBeEdited = fragment.annotationConfiguration.isAnnotationPropertySupported(annotationType, AnnotationProperty.ANNOTATION_NOTE)
        // && binds tighter than ||, so the note item appears when kk.n(annotation) holds together
        // with the support check, or when the annotation is FREETEXT, has the support and
        // uf.j().b(configuration) is true.
        if (kk.n(annotation) && noteCanBeEdited ||
            annotation.type == AnnotationType.FREETEXT && noteCanBeEdited && uf.j().b(fragment.configuration)) {
            // Instant comments use a different icon and title.
            val icon: Drawable?
            val title: String
            if (isInstantComment) {
                icon = DrawableResources.getDrawable(context, instantCommentIconRes)
                title = ye.a(context, R.string.pspdf__note_icon_comment, null)
            } else {
                icon = DrawableResources.getDrawable(context, noteIconRes)
                title = ye.a(context, R.string.pspdf__edit_menu_note, null)
            }
            val noteItem = ContextualToolbarMenuItem.aHS_(context, R.id.pspdf__annotation_editing_toolbar_item_annotation_note, icon, title, iconColor, iconColorActivated, ContextualToolbarMenuItem.Position.END, false)
            // Asks the toolbar to show the note item directly rather than inside a submenu when
            // there is room.
            noteItem.setDisplayOutsideOfSubmenuIfPossible(true)
            menuItems.add(noteItem)
        }
        // Add the color modifier on the right hand side of the list.
        if (!isInstantComment && annotation.type != AnnotationType.NOTE && annotation.type != AnnotationType.SOUND) {
            // This drawable is only the first icon. refreshMenuItems replaces it with
            // h5.a(context, iconColor, type) for the annotation's kk.a type.
            val tintedDrawable: Drawable = h5.a(context, iconColor, iconColorActivated)
            val tintedButton = ContextualToolbarMenuItem.aHS_(context, R.id.pspdf__annotation_editing_toolbar_item_picker, tintedDrawable,
                ye.a(context, R.string.pspdf__edit_menu_color, null), iconColor, iconColorActivated, ContextualToolbarMenuItem.Position.END, false)
            // Tinting is switched off for this item, so the toolbar leaves the picker drawable's
            // colors as they are.
            tintedButton.setTintingEnabled(false)
            menuItems.add(tintedButton)
        }

        //for note annotation only
        if (annotation.type == AnnotationType.NOTE) {
            //changing icon /Title for {instant comment} OR {normal pspdfkit edit note}
            val icon: Drawable?
            val title: String
            if (isInstantComment) {
                icon = DrawableResources.getDrawable(context, instantCommentIconRes)
                title = ye.a(context, R.string.pspdf__note_icon_comment, null)
            } else {
                icon = DrawableResources.getDrawable(context, editIconRes)
                title = ye.a(context, R.string.pspdf__edit, null)
            }
            // The edit id leads to openEditor(false), and for NOTE that opens the note editor
            // rather than the inspector.
            menuItems.add(ContextualToolbarMenuItem.aHS_(context, R.id.pspdf__annotation_editing_toolbar_item_edit,
                icon, title, iconColor, iconColorActivated, ContextualToolbarMenuItem.Position.END, false))
        }

        // Add 'play' and 'record' buttons if the user is editing an audio annotation.
        if (annotation.type == AnnotationType.SOUND) {
            // refreshMenuItems decides later whether play and record are visible, using the mode's
            // shouldDisplay checks.
            val playButton = ContextualToolbarMenuItem.aHS_(
                context,
                R.id.pspdf__annotation_editing_toolbar_item_play, DrawableResources.getDrawable(context, playIconRes),
                ye.a(context, R.string.pspdf__audio_play, null), iconColor, iconColorActivated, ContextualToolbarMenuItem.Position.END, false
            )
            playButton.setDisplayOutsideOfSubmenuIfPossible(true)
            menuItems.add(playButton)

            val recordButton = ContextualToolbarMenuItem.aHS_(context, R.id.pspdf__annotation_editing_toolbar_item_record,
                DrawableResources.getDrawable(context, recordIconRes),
                ye.a(context, R.string.pspdf__audio_record, null), iconColor, iconColorActivated, ContextualToolbarMenuItem.Position.END,
                false)
            recordButton.setDisplayOutsideOfSubmenuIfPossible(true)
            menuItems.add(recordButton)
        }

        // Add the 'share' button if needed.
        // If we can't share ANY the types of annotations don't show it.
        if (!isInstantComment && (canShareAnnotation() || canShareFile() || canShareImage() || canShareSound())) {
            val shareItem = ContextualToolbarMenuItem.aHS_(context, R.id.pspdf__annotation_editing_toolbar_item_share,
                DrawableResources.getDrawable(context, shareIconRes),
                ye.a(context, R.string.pspdf__share, null), iconColor, iconColorActivated, ContextualToolbarMenuItem.Position.END, false)
            shareItem.setDisplayOutsideOfSubmenuIfPossible(true)
            menuItems.add(shareItem)
        }
        // Add 'delete' support.
        if(!isInstantComment){
            // FILE annotations get no delete item. For the others, refreshMenuItems disables
            // delete while the annotation isLocked.
            if ((this.editingMode?.currentlySelectedAnnotation != null) && (this.editingMode?.currentlySelectedAnnotation?.type != AnnotationType.FILE)) {
                val deleteItem: ContextualToolbarMenuItem = ContextualToolbarMenuItem.aHS_(context, R.id.pspdf__annotation_editing_toolbar_item_delete,
                    DrawableResources.getDrawable(context, deleteIconRes),
                    ye.a(context, R.string.pspdf__delete, null), iconColor, iconColorActivated, ContextualToolbarMenuItem.Position.END,
                    false)
                menuItems.add(deleteItem)
            }
        }

        if(!isInstantComment){
            // Copy needs the fragment configuration's H() to be true and uf.d().a to accept the
            // selected annotation.
            if ((this.editingMode != null && this.editingMode!!.fragment.configuration.H() &&
                        ((this.editingMode!!.currentlySelectedAnnotation) != null &&
                                (uf.d().a(this.editingMode!!.currentlySelectedAnnotation!!))))) {

                val copyItem: ContextualToolbarMenuItem = ContextualToolbarMenuItem.aHS_(context, R.id.pspdf__annotation_editing_toolbar_item_copy,
                    DrawableResources.getDrawable(context, copyIconRes), ye.a(context, R.string.pspdf__copy, null), iconColor, iconColorActivated,
                    ContextualToolbarMenuItem.Position.START, false)
                menuItems.add(copyItem)

                // Cut also needs the annotation to be neither locked nor flagged LOCKEDCONTENTS.
                // This is checked only here, so a lock added later leaves cut in place until the
                // next rebuild.
                if (this.editingMode != null && (this.editingMode!!.currentlySelectedAnnotation) != null &&
                    (!this.editingMode!!.currentlySelectedAnnotation!!.isLocked()) &&
                    !(this.editingMode!!.currentlySelectedAnnotation!!.hasFlag(AnnotationFlags.LOCKEDCONTENTS))){

                    val cutItem: ContextualToolbarMenuItem = ContextualToolbarMenuItem.aHS_(context, R.id.pspdf__annotation_editing_toolbar_item_cut,
                        DrawableResources.getDrawable(context, cutIconRes), ye.a(context, R.string.pspdf__cut, null), iconColor, iconColorActivated,
                        ContextualToolbarMenuItem.Position.START, false)
                    menuItems.add(cutItem)
                }
            }
        }

        return menuItems
    }

    /**
     * The group uses the configuration flags, but the single undo and redo items use only canUndo
     * and canRedo. Example: S() true, M() false, canUndo false, canRedo true gives a disabled
     * group, a disabled undo item and redo set enabled.
     */
    private fun updateUndoRedoState() {
        if (undoManager == null) {
            return
        }
        val configuration = if (editingMode != null) editingMode!!.configuration else null
        val undoEnabled = configuration == null || configuration.S()
        val redoEnabled = configuration == null || configuration.M()
        val canUndo = undoManager!!.canUndo()
        val canRedo = undoManager!!.canRedo()
        (undoEnabled && canUndo || redoEnabled && canRedo).also { setMenuItemEnabled( R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
            it) }
        setMenuItemEnabled( R.id.pspdf__annotation_editing_toolbar_item_undo, canUndo)
        setMenuItemEnabled( R.id.pspdf__annotation_editing_toolbar_item_redo, canRedo)

        // Passes canUndo to b and canRedo to a on the grouped dq.
        if (undoRedoButtons != null) {
            undoRedoButtons!!.b(canUndo)
            undoRedoButtons!!.a(canRedo)
        }
    }

    private fun loadIconAttributes(context: Context) {
        // No AttributeSet is passed, so only the theme style named by iconsStyleAttr and the
        // fallbacks below supply values.
        val a = context.theme.obtainStyledAttributes(null, styleableIcons, iconsStyleAttr, 0)
        iconColor = a.getColor(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__iconsColor, defaultIconColor())
        iconColorActivated =
            a.getColor(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__iconsColorActivated, defaultActivatedColor())
        editIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__editIcon, R.drawable.pspdf__ic_edit)
        deleteIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__deleteIcon, R.drawable.pspdf__ic_delete)
        shareIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__shareIcon, R.drawable.pspdf__ic_share)
        noteIconRes =
            a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__annotationNoteIcon, R.drawable.pspdf__ic_replies)
        instantCommentIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__annotationInstantCommentIcon, R.drawable.pspdf__ic_instant_comment)
        copyIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__copyIcon, R.drawable.pspdf__ic_content_copy)
        cutIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__cutIcon, R.drawable.pspdf__ic_content_cut)
        undoIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__undoIcon, R.drawable.pspdf__ic_undo)
        redoIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__redoIcon, R.drawable.pspdf__ic_redo)
        playIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__playIcon, R.drawable.pspdf__ic_play)
        recordIconRes = a.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__recordIcon, R.drawable.pspdf__ic_record)
        // The TypedArray is recycled once all values are copied into fields, and it must not be
        // read after this.
        a.recycle()
    }

    /**
     * Enter and exit need no work; onChangeAnnotationEditingMode covers rebuilding.
     */
    override fun onExitAnnotationEditingMode(annotationEditingMode: AnnotationEditingMode) { /* Empty method */
    }

    override fun onEnterAnnotationEditingMode(annotationEditingMode: AnnotationEditingMode) { /* Empty method */
    }

    /**
     * A null mode only clears editingMode. The items and listeners stay, and registeredMode keeps
     * the bound mode so release can still unregister.
     */
    override fun onChangeAnnotationEditingMode(annotationEditingMode: AnnotationEditingMode?) {
        editingMode = annotationEditingMode
        if (annotationEditingMode != null) {
            setMenuItems(buildMenuItems(annotationEditingMode))
            refreshMenuItems()
            updateUndoRedoState()
        }
    }

    final override fun onMenuItemClicked(item: ContextualToolbarMenuItem) {
        var item = item
        // When ProtoBufTypeBuilder is non-null, it replaces the clicked item, so its id and
        // enabled state decide what happens next.
        if (item.ProtoBufTypeBuilder != null) {
            item = item.ProtoBufTypeBuilder
        }

        // The editing mode may already be gone when the click arrives.
        if (editingMode == null || !item.isEnabled) {
            // Taps on disabled items are ignored as well.
            return
        }

        val itemId = item.id

        // Close leaves the active mode. Edit and picker open the inspector (or the note editor for
        // NOTE), and the note item opens the annotation editor.
        if (itemId == closeButton.id) {
            editingMode!!.exitActiveMode()
        } else if (itemId ==  R.id.pspdf__annotation_editing_toolbar_item_edit||
            itemId ==  R.id.pspdf__annotation_editing_toolbar_item_picker) {
            openEditor(false)
        } else if (itemId ==  R.id.pspdf__annotation_editing_toolbar_item_annotation_note) {
            openEditor(true)
        } else if (itemId ==  R.id.pspdf__annotation_editing_toolbar_item_share) {
            if (editingMode == null) {
                return
            }

            val editingMode = editingMode
            val annotation = editingMode!!.currentlySelectedAnnotation
            // canShare is checked again at tap time. The started task is kept in shareTask so
            // release can call a() on it.
            if (annotation != null && canShare()) {
                shareTask = d2.a(editingMode.fragment, annotation)
                shareTask!!.b()
            }
        } else if (itemId ==  R.id.pspdf__annotation_editing_toolbar_item_delete) {
            // refreshMenuItems keeps delete disabled for locked annotations, and disabled taps
            // never reach this branch.
            editingMode!!.deleteCurrentlySelectedAnnotation()
        } else if (itemId ==  R.id.pspdf__annotation_editing_toolbar_item_undo || itemId ==  R.id.pspdf__annotation_editing_toolbar_group_undo_redo) {
            // The group tap and the undo item both undo. canUndo is checked first, so a tap with
            // nothing to undo does nothing.
            if (this.undoManager != null && this.undoManager!!.canUndo()) {
                this.undoManager!!.undo()
            }
        } else if (itemId ==  R.id.pspdf__annotation_editing_toolbar_item_redo) {
            if (this.undoManager != null && this.undoManager!!.canRedo()) {
                this.undoManager!!.redo()
            }
        } else if (itemId ==  R.id.pspdf__annotation_editing_toolbar_item_play) {
            // The safe calls let play and record do nothing if the mode is gone.
            editingMode?.enterAudioPlaybackMode()
        } else if (itemId ==  R.id.pspdf__annotation_editing_toolbar_item_record) {
            editingMode?.enterAudioRecordingMode()
        }
        else {
            // All other ids need a selected annotation and a paste manager. Ids other than copy
            // and cut pass through without action.
            val annotation: BaseAnnotation? = editingMode!!.currentlySelectedAnnotation
            val pasteManager : t5? = editingMode!!.fragment.internal.pasteManager
            if (annotation == null || pasteManager == null){
                return
            }
            if (itemId == R.id.pspdf__annotation_editing_toolbar_item_copy) {
                // Copy subscribes a PasteCallback bound to this toolbar, while cut only calls
                // start() on the result of b.
                pasteManager.a(annotation).subscribe(PasteCallback(this))
            } else if (item.id == R.id.pspdf__annotation_editing_toolbar_item_cut) {
                pasteManager.b(annotation).start()
            }
        }
    }

    override fun onAnnotationCreated(annotation: BaseAnnotation) { /* Empty method */
    }

    override fun onAnnotationRemoved(annotation: BaseAnnotation) { /* Empty method */
    }

    /**
     * An update refreshes enabled and visible states but does not rebuild, so items appear or
     * disappear only on the next mode change.
     */
    override fun onAnnotationUpdated(annotation: BaseAnnotation) {
        refreshMenuItems()
    }

    override fun onAnnotationZOrderChanged(
        pageIndex: Int,
        fromIndex: MutableList<BaseAnnotation>,
        toIndex: MutableList<BaseAnnotation>
    ) { /* Empty method */
    }

    /**
     * Called by the undo manager registered in registerUndoListener after each change in history.
     */
    final override fun onUndoHistoryChanged() {
        updateUndoRedoState()
    }

    /**
     * Only FREETEXT and NOTE annotations can be shared this way, each behind its own share
     * feature; every other type gives false.
     */
    private fun canShareAnnotation(): Boolean {
        if (editingMode != null && editingMode!!.currentlySelectedAnnotation != null) {
            if (editingMode!!.currentlySelectedAnnotation!!.type === AnnotationType.FREETEXT) {
                return hasShareFeature(ShareFeatures.FREE_TEXT_ANNOTATION_SHARING)
            } else if (editingMode!!.currentlySelectedAnnotation!!.type === AnnotationType.NOTE) {
                return hasShareFeature(ShareFeatures.NOTE_ANNOTATION_SHARING)
            }
        }
        return false
    }

    private fun canShareFile(): Boolean {
        return (hasShareFeature(ShareFeatures.EMBEDDED_FILE_SHARING) &&
                editingMode != null &&
                editingMode!!.currentlySelectedAnnotation != null &&
                editingMode!!.currentlySelectedAnnotation!!.type === AnnotationType.FILE)
    }

    /**
     * The && chain checks STAMP before the cast, so the cast to StampAnnotationHolder only runs on
     * stamp annotations.
     */
    private fun canShareImage(): Boolean {
        return (hasShareFeature(ShareFeatures.IMAGE_SHARING) &&
                editingMode != null &&
                editingMode!!.currentlySelectedAnnotation != null &&
                editingMode!!.currentlySelectedAnnotation!!.type === AnnotationType.STAMP &&
                (editingMode!!.currentlySelectedAnnotation!! as StampAnnotationHolder).hasStampImage()
        )
    }

    private fun canShareSound(): Boolean {
        return (hasShareFeature(ShareFeatures.SOUND_SHARING) &&
                editingMode != null &&
                editingMode!!.currentlySelectedAnnotation != null &&
                editingMode!!.currentlySelectedAnnotation!!.type === AnnotationType.SOUND)
    }

    /**
     * Each branch adds the extract permission and a data check to the feature test: non-empty
     * contents, an embedded file, or sound settings. The first branch that passes returns true.
     */
    private fun canShare(): Boolean {
        if (canShareAnnotation() && canExtractDocument() &&
            editingMode != null &&
            editingMode!!.currentlySelectedAnnotation != null &&
            !TextUtils.isEmpty(editingMode!!.currentlySelectedAnnotation!!.contents)) {
            return true
        }

        if (canShareFile() && canExtractDocument() &&
            editingMode != null &&
            editingMode!!.currentlySelectedAnnotation != null &&
            editingMode!!.currentlySelectedAnnotation!!.type === AnnotationType.FILE &&
            (editingMode!!.currentlySelectedAnnotation as FileAnnotation).getEmbeddedFile(
            ) != null
        ) {
            return true
        }

        if (canShareImage() && canExtractDocument()) {
            return true
        }

        if (canShareSound() && canExtractDocument() &&
            editingMode != null &&
            editingMode!!.currentlySelectedAnnotation != null &&
            editingMode!!.currentlySelectedAnnotation!!
                .type === AnnotationType.SOUND
        ) {
            val sound = editingMode!!.currentlySelectedAnnotation as SoundAnnotation
            // Sound can be shared only when soundSettings is present, its j() is true, and the
            // value read for property 10004 (with SIGNED as the default) equals SIGNED.
            return (sound.soundSettings != null &&
                    sound.soundSettings!!.j() &&
                    sound.soundSettings != null &&
                    sound.soundSettings!!.j() &&
                    sound.properties.a(
                        10004,
                        AudioEncoding::class.java, AudioEncoding.SIGNED
                    ) == AudioEncoding.SIGNED)
        }

        return false
    }

    /**
     * False when there is no mode, no document, or the document permissions lack EXTRACT.
     */
    private fun canExtractDocument(): Boolean {
        return editingMode != null &&
                editingMode!!.fragment.document!= null &&
                editingMode!!.fragment.document!!.permissions.contains(DocumentPermissions.EXTRACT)
    }

    private fun hasShareFeature(feature: ShareFeatures): Boolean {
        // Reads the set of share features from the fragment configuration's
        // OverwritingInputMerger().
        return editingMode != null && editingMode!!.fragment.configuration.OverwritingInputMerger().contains(feature)
    }

    /**
     * Updates only the items installed now, found by id; any id missing from the current list is
     * skipped.
     */
    private fun refreshMenuItems() {
        if (editingMode == null || editingMode!!.currentlySelectedAnnotation == null) {
            return
        }
        // Update picker icon.
        val pickerItem: ContextualToolbarMenuItem? = findMenuItem(R.id.pspdf__annotation_editing_toolbar_item_picker)
        if (pickerItem != null) {
            // The picker is hidden when the mode says so. When shown, it is disabled for
            // LOCKEDCONTENTS annotations and its icon shows the kk.a type.
            if (editingMode!!.shouldDisplayPicker()) {
                val annotationLocked = editingMode!!.currentlySelectedAnnotation!!.hasFlag(AnnotationFlags.LOCKEDCONTENTS)
                val annotationType = kk.a(editingMode!!.currentlySelectedAnnotation!!)
                pickerItem.setIcon(h5.a(context, iconColor, annotationType))
                pickerItem.isEnabled = !annotationLocked
                pickerItem.visibility = VISIBLE
            } else {
                pickerItem.visibility = GONE
            }
        }
        // Disable delete as needed.
        val deleteViewItem: View? = findMenuItem(R.id.pspdf__annotation_editing_toolbar_item_delete)
        if (deleteViewItem != null) {
            deleteViewItem.isEnabled = !editingMode!!.currentlySelectedAnnotation!!.isLocked
        }
        // Disable share if needed.
        val shareViewItem: View? = findMenuItem(R.id.pspdf__annotation_editing_toolbar_item_share)
        if (shareViewItem != null) {
            // The same canShare used at tap time, so the enabled state and the click result match.
            shareViewItem.isEnabled = canShare()
        }
        // Hide play as needed.
        val playAudioButton: View? = findMenuItem(R.id.pspdf__annotation_editing_toolbar_item_play)
        if (playAudioButton != null) {
            if (editingMode!!.shouldDisplayPlayAudioButton()) {
                playAudioButton.visibility = VISIBLE
            } else {
                playAudioButton.visibility = GONE
            }
        }
        // Hide record as needed
        val recordAudioButton: View? = findMenuItem(R.id.pspdf__annotation_editing_toolbar_item_record)
        if (recordAudioButton != null) {
            if (editingMode!!.shouldDisplayRecordAudioButton()) {
                recordAudioButton.visibility = VISIBLE
            } else {
                recordAudioButton.visibility = GONE
            }
        }
    }

    private fun openEditor(showEditor: Boolean) {
        if (editingMode == null) {
            return
        }

        val annotation = editingMode!!.currentlySelectedAnnotation
        if (annotation == null) {
            return
        }
        //for Note Annotation popup type  annotation editor
        if (annotation.type === AnnotationType.NOTE ) {
            editingMode!!.showAnnotationEditor(annotation as NoteAnnotation)
            return
        }
        // true comes from the note item and opens the editor; false comes from edit or the picker
        // and toggles the inspector.
        if (showEditor) {
            editingMode!!.showAnnotationEditor(annotation)
        } else {
            editingMode!!.toggleAnnotationInspector()
        }
    }
}
