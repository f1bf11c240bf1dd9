package o;

public interface AnnotationListeners
{
    /**
     * Adds a listener that will be notified about changes to the annotation editing mode.
     *
     * @param listener Listener to be added
     */
    void addOnAnnotationEditingModeChangeListener(EditingModeListener listener);

    /**
     * Removes a previously added listener.
     *
     * @param listener Listener to be removed
     * @see #addOnAnnotationEditingModeChangeListener(EditingModeListener)
     */
    void removeOnAnnotationEditingModeChangeListener(EditingModeListener listener);

    /**
     * Adds a listener that will be notified about changes to the annotation creation mode.
     *
     * @param listener Listener to be added
     */
    void addOnAnnotationCreationModeChangeListener(CreationModeListener listener);

    /**
     * Removes a previously added listener.
     *
     * @param listener Listener to be removed
     * @see #addOnAnnotationCreationModeChangeListener(CreationModeListener)
     */
    void removeOnAnnotationCreationModeChangeListener(CreationModeListener listener);

    /**
     * Adds a listener that will be notified about changes to annotation creation mode settings.
     *
     * @param listener Listener to be added
     */
    void addOnAnnotationCreationModeSettingsChangeListener(CreationModeSettingsListener listener);

    /**
     * Removes a previously added listener.
     *
     * @param listener Listener to be removed
     * @see #addOnAnnotationCreationModeSettingsChangeListener(CreationModeSettingsListener)
     */
    void removeOnAnnotationCreationModeSettingsChangeListener(CreationModeSettingsListener listener);

    /**
     * Registers a listener that will be notified about annotation updates.
     */
    void addOnAnnotationUpdatedListener(AnnotationUpdateSource.Listener listener);

    /**
     * Removes a previously registered listener.
     *
     * @see #addOnAnnotationUpdatedListener(AnnotationUpdateSource.Listener)
     */
    void removeOnAnnotationUpdatedListener(AnnotationUpdateSource.Listener listener);

    /**
     * Callback about changes to the annotation editing mode.
     */
    interface EditingModeListener {
        /**
         * Called when entering editing mode.
         *
         * @param mode The new editing mode
         */
        void onEnterAnnotationEditingMode(AnnotationEditingMode mode);

        /**
         * Called when editing mode changes.
         *
         * @param mode The new editing mode
         */
        void onChangeAnnotationEditingMode(AnnotationEditingMode mode);

        /**
         * Called when exiting editing mode.
         *
         * @param mode The previous editing mode
         */
        void onExitAnnotationEditingMode(AnnotationEditingMode mode);
    }

    /**
     * Callback about changes to the annotation creation mode.
     */
    interface CreationModeListener {
        /**
         * Called when annotation creation mode starts.
         *
         * @param mode The new annotation creation mode
         */
        void onEnterAnnotationCreationMode(AnnotationCreationMode mode);

        /**
         * Called when annotation creation mode changes.
         *
         * @param mode The new annotation creation mode
         */
        void onChangeAnnotationCreationMode(AnnotationCreationMode mode);

        /**
         * Called when annotation creation mode ends.
         *
         * @param mode The last annotation creation mode
         */
        void onExitAnnotationCreationMode(AnnotationCreationMode mode);
    }

    /**
     * Callback about changes to annotation creation mode settings.
     */
    interface CreationModeSettingsListener {
        /**
         * Called when annotation creation mode settings are changed.
         *
         * @param settingsType The annotation creation mode
         */
        void onAnnotationCreationModeSettingsChange(AnnotationCreationMode settingsType);
    }

    /**
     * Listener used for annotation selection.
     */
    interface AnnotationSelectionListener {
        /**
         * Called before an annotation is selected.
         *
         * @param selectionRequest Details of the new selection
         * @param annotation       The new annotation
         * @param mergeWithPrevious {@code true} if the new annotation is being selected
         *                         together with annotations already selected
         * @return {@code true} to allow annotation selection, {@code false} to cancel the selection
         */
        boolean onPrepareAnnotationSelection(AnnotationSelectionRequest selectionRequest,
                                             Annotation annotation, boolean mergeWithPrevious);

        /**
         * Called after an annotation is selected.
         *
         * @param annotation       The newly selected annotation
         * @param mergeWithPrevious {@code true} if the new annotation is being selected together with annotations
         *                         already selected
         */
        void onAnnotationSelected(Annotation annotation, boolean mergeWithPrevious);
    }

    /**
     * Listener called when an annotation is deselected.
     */
    interface AnnotationDeselectionListener {
        /**
         * Called when an annotation was deselected.
         *
         * @param annotation  The deselected annotation
         * @param nextAnnotationSelecting {@code true} if the deselection happens while a new
         *                               annotation is being selected
         */
        void onAnnotationDeselected(Annotation annotation, boolean nextAnnotationSelecting);
    }
}
