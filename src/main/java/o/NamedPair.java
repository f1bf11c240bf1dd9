/*
 * An immutable value holding a non-empty name, two SortedArray references and at most one of a
 * resource id or an attribute id, with zero meaning unset. The constructor enforces both rules,
 * and equals and hashCode cover all five fields.
 */
package o;

import android.text.TextUtils;

public final class NamedPair {
    public final int attributeId;
    public final SortedArray fallback;
    public final String name;
    public final SortedArray primary;
    public final int resourceId;

    public NamedPair(String name, SortedArray primary, SortedArray fallback, int resourceId, int attributeId) {
        // A resource id and an attribute id may not both be set.
        if (resourceId != 0 && attributeId != 0) {
            throw new IllegalArgumentException();
        } else if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException();
        } else {
            this.name = name;
            this.primary = primary;
            this.fallback = fallback;
            this.resourceId = resourceId;
            this.attributeId = attributeId;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        // The class is final, so the getClass comparison gives the same result as an instanceof
        // check would.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NamedPair namedPair = (NamedPair) obj;
        // The cheap int fields are compared first; the name and both arrays are then compared with
        // their own equals.
        if (!(this.resourceId == namedPair.resourceId && this.attributeId == namedPair.attributeId && this.name.equals(namedPair.name) && this.primary.equals(namedPair.primary) && this.fallback.equals(namedPair.fallback))) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Follows the 17/31 pattern, where 527 is 17*31; for example, resourceId 2 and attributeId
        // 0 give (2+527)*31 = 16399 before the name hash is added.
        return ((((((((this.resourceId + 527) * 31) + this.attributeId) * 31) + this.name.hashCode()) * 31) + this.primary.hashCode()) * 31) + this.fallback.hashCode();
    }
}
