/*
 * Action that carries a URI. Equality and hash use only the URI, so the action list passed to
 * ActionBase plays no part: two actions with the same URI but different lists are equal. A null
 * URI equals only another null URI and hashes to 0.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

public final class UriAction extends ActionBase {
    public final String uri;

    public UriAction(String uri) {
        this.uri = uri;
    }

    public UriAction(String uri, java.util.List<ActionBase> list) {
        super(list);
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UriAction)) {
            return false;
        }
        String ownUri = this.uri;
        String otherUri = ((UriAction) obj).uri;
        // The null check comes first because either side's URI may be null.
        if (ownUri != null) {
            return ownUri.equals(otherUri);
        }
        if (otherUri == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String ownUri = this.uri;
        if (ownUri != null) {
            return ownUri.hashCode();
        }
        // Matches equals: every null-URI action hashes to the same value.
        return 0;
    }

    @Override // o.ActionBase
    public final ActionType getType() {
        return ActionType.URI;
    }

    public final String toString() {
        return "UriAction{uri='" + this.uri + '\'' + '}';
    }
}
