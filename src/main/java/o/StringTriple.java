/*
 * An immutable holder of three nullable strings with value semantics. Two instances are equal only
 * when they share the same runtime class and each field matches through null-tolerant
 * Objects.equal. hashCode hashes the same three fields, treating null as 0, so equal triples
 * always hash alike.
 */
package o;

import com.google.common.base.Objects;

public final class StringTriple {
    public final String first;
    public final String second;
    public final String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return true;
        }
        if (other != null && this.getClass() == other.getClass()) {
            StringTriple triple = (StringTriple)other;
            if (!Objects.equal(this.first, triple.first)) return false;
            if (!Objects.equal(this.second, triple.second)) return false;
            if (Objects.equal(this.third, triple.third)) return result;
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = this.first != null ? this.first.hashCode() : 0;
        String value = this.second;
        int secondHash = value != null ? value.hashCode() : 0;
        value = this.third;
        // The result is 31·(31·h1 + h2) + h3. For example, three null fields hash to 0.
        return 31 * (hash * 31 + secondHash) + (value != null ? value.hashCode() : 0);
    }
}
