/*
 * Immutable holder of two values. equals compares both fields through ObjectsHelper.equals, and
 * hashCode XORs the field hashes, counting null as 0.
 */
package o;

public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof accepts any Pair subclass and ignores type arguments, so only the field
        // values decide equality.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        return ObjectsHelper.equals(p.first, this.first) && ObjectsHelper.equals(p.second, this.second);
    }

    public int hashCode() {
        F f = this.first;
        int i = 0;
        int hashCode = f == null ? 0 : f.hashCode();
        S s = this.second;
        if (s != null) {
            i = s.hashCode();
        }
        // With XOR, Pair(a, b) and Pair(b, a) hash alike, and two equal fields, such as Pair("x",
        // "x"), hash to 0.
        return hashCode ^ i;
    }

    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }

    public static <A, B> Pair <A, B> of(A a, B b) {
        return new Pair <>(a, b);
    }
}
