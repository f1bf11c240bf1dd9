/*
 * Key made of up to three classes; equality and hash use all three, and a null third class equals
 * only another null third class.
 */
package o;

import com.bumptech.glide.util.Util;

public final class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    /**
     * Leaves every field null, so first and second must be set before equals or hashCode, which
     * call methods on them.
     */
    public MultiClassKey() {
    }

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final String toString() {
        // Prints only first and second; third does not appear.
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MultiClassKey other = (MultiClassKey) o;
        if (!this.first.equals(other.first) || !this.second.equals(other.second) || !Util.bothNullOrEqual(this.third, other.third)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.first.hashCode();
        int hashCode = this.second.hashCode();
        Class<?> thirdClass = this.third;
        // Combines the hashes with multiplier 31; because the fields are public, changing one
        // alters the hash of a key already stored in a hash map.
        return ((result * 31) + hashCode) * 31 + (thirdClass != null ? thirdClass.hashCode() : 0);
    }
}
