/*
 * Value object for a reset-form action: field names and field references are passed to the
 * superclass, and one boolean flag is added that takes part in equality, hashing and the text
 * form.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;
import java.util.Objects;

public final class ResetFormAction extends AbstractGuideParser {
    public final boolean excludeFormFields;

    public ResetFormAction(List<String> fieldNames, boolean excludeFormFields, List<FormFieldReference> fields) {
        super(fieldNames, fields);
        this.excludeFormFields = excludeFormFields;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        // The class is final, so only ResetFormAction instances pass this check; the superclass
        // comparison runs before the flag is compared.
        if (!(obj instanceof ResetFormAction)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        ResetFormAction resetFormAction = (ResetFormAction) obj;
        if (this.excludeFormFields == resetFormAction.excludeFormFields) {
            z = true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Mixes the superclass hash with the flag, so objects that are equal by equals also hash
        // alike.
        return Objects.hash(Integer.valueOf(super.hashCode()), Boolean.valueOf(this.excludeFormFields));
    }

    @Override
    public final ActionType getType() {
        return ActionType.RESET_FORM;
    }

    @Override
    public final String toString() {
        // The text ends with the superclass's string, then the flag and a closing brace.
        return com.pspdfkit.internal.v.a("ResetFormAction{").append(super.toString()).append(", excludeFormFields=").append(this.excludeFormFields).append("}").toString();
    }
}
