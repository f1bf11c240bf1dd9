/*
 * Immutable key made of five strings, any of which may be null, with field-by-field equality so it
 * can serve as a key in hash maps and sets.
 */
package app;

public final class FiveStringKey {
    public final String fifth;
    public final String first;
    public final String fourth;
    public final String second;
    public final String third;

    public FiveStringKey(String first, String second, String third, String fourth, String fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FiveStringKey)) {
            return false;
        }
        FiveStringKey fiveStringKey = (FiveStringKey) obj;
        // Each field must match the field in the same position through CommonUtils.areEqual, so
        // swapping two values gives an unequal key.
        return CommonUtils.areEqual((Object) this.first, (Object) fiveStringKey.first) && CommonUtils.areEqual((Object) this.second, (Object) fiveStringKey.second) && CommonUtils.areEqual((Object) this.third, (Object) fiveStringKey.third) && CommonUtils.areEqual((Object) this.fourth, (Object) fiveStringKey.fourth) && CommonUtils.areEqual((Object) this.fifth, (Object) fiveStringKey.fifth);
    }

    @Override
    public final int hashCode() {
        String first = this.first;
        int fifthHash = 0;
        int firstHash = first != null ? first.hashCode() : 0;
        String second = this.second;
        int secondHash = second != null ? second.hashCode() : 0;
        String third = this.third;
        int thirdHash = third != null ? third.hashCode() : 0;
        String fourth = this.fourth;
        int fourthHash = fourth != null ? fourth.hashCode() : 0;
        String fifth = this.fifth;
        if (fifth != null) {
            fifthHash = fifth.hashCode();
        }
        // Combines the hashes with multiplier 31, starting from 527, in the order first to fifth,
        // and a null field counts as 0. With all fields null the result is 527 * 31^4 = 486695567.
        // Larger values wrap silently in int arithmetic.
        return ((((((((firstHash + 527) * 31) + secondHash) * 31) + thirdHash) * 31) + fourthHash) * 31) + fifthHash;
    }
}
