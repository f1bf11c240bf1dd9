/*
 * Immutable value naming an encoding, equal to another exactly when the names are equal.
 */
package o;

public final class Encoding {

    public final String name;

    public static Encoding create(String name) {
        return new Encoding(name);
    }

    public Encoding(String name) {
        // Rejecting null lets equals and hashCode use name without checks.
        if (name == null) {
            throw new NullPointerException("name is null");
        } else {
            this.name = name;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return name.equals(((Encoding) obj).name);
    }

    @Override
    public int hashCode() {
        // Equal names always give equal hashes, as equals requires.
        return name.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For the name UTF-8 this builds Encoding{name="UTF-8"}.
        sb.append("Encoding{name=\"");
        sb.append(name);
        sb.append("\"}");
        return sb.toString();
    }
}
