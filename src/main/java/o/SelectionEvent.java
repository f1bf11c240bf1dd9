/*
 * Base for form-edit events on selection form fields. getTarget and getArgument expose the edited
 * field as a SelectionForm, and setSelectedIndexes writes new selected option indexes into that
 * field's native form control.
 */
package o;

import com.pspdfkit.internal.ik;
import java.util.ArrayList;
import java.util.List;

public abstract class SelectionEvent extends FormEditEvent {

    SelectionEvent(final SelectionForm selectionForm, final FormInputEvent inputEvent) {
        super(selectionForm, inputEvent);
    }

    @Override
    public EditTarget getTarget() {
        return getArgument();
    }

    /**
     * Set currently selected indexes for this choice field.
     *
     * @param selectedIndexes The indexes of the currently selected options.
     */
    public final void setSelectedIndexes(final List<Integer> selectedIndexes) {
        ik.a((Object) selectedIndexes, "selectedIndexes");
        final List<Integer> currentSelectedIndexes = formField.internalField.getNativeFormControl().getSelectedIndexes();
        // An equal list leaves the native control untouched, so no write happens when the
        // selection is unchanged.
        if (selectedIndexes.equals(currentSelectedIndexes)) {
            return;
        }
        // The native setter takes an ArrayList, so other List types are copied into a new one
        // first.
        if (selectedIndexes instanceof ArrayList) {
            formField.internalField.getNativeFormControl().setSelectedIndexes((ArrayList<Integer>) selectedIndexes);
        } else {
            formField.internalField.getNativeFormControl().setSelectedIndexes(new ArrayList<>(selectedIndexes));
        }
    }

    public SelectionForm getArgument() {
        // Narrows the superclass target to SelectionForm; getTarget delegates here.
        return (SelectionForm) super.getTarget();
    }
}
