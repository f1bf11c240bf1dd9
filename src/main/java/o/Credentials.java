/*
 * Immutable pair of a token and a user account, both required non-null, printed as one
 * semicolon-joined string.
 */
package o;

public final class Credentials {
    private String token;
    private String userAccount;

    public Credentials(String token, String userAccount) {
        // Null checks run before any field is set, so a half-built instance cannot escape.
        if (token == null) {
            throw new RuntimeException("Token is NUll!");
        }
        if (userAccount == null) {
            throw new RuntimeException("UserAccount is NULL!");
        }
        this.token = token;
        this.userAccount = userAccount;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Joins with a semicolon, e.g. token abc and account u1 give abc;u1.
        return this.token + ';' + this.userAccount;
    }
}
