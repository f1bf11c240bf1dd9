/*
 * Reference base that names its targets by a list of form field names. Equality and hashing use
 * only those names and ignore the references passed to the superclass.
 */
package app;

import java.util.List;
import java.util.Objects;

public abstract class FieldNamesReference extends ReferenceBase {
    public final List<String> fieldNames;

    public FieldNamesReference(List<String> fieldNames, List<ReferenceBase> references) {
        super(references);
        com.pspdfkit.internal.ik.a((Object) fieldNames, "fieldNames");
        this.fieldNames = fieldNames;
    }

    @Override
    public String toString() {
        return com.pspdfkit.internal.v.a("fieldNames=").append(this.fieldNames).toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FieldNamesReference)) {
            return false;
        }
        // Any FieldNamesReference subclass with an equal names list compares equal, even when the
        // concrete types differ.
        return Objects.equals(this.fieldNames, ((FieldNamesReference) obj).fieldNames);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.fieldNames);
    }

    /**
     * Looks up the field by name through the document's form provider and never reads an
     * instance's fieldNames.
     */
    public static FormFieldHandle create(FormDocument document, String name) {
        return document.getFormProvider().findFormField(name);
    }
}
