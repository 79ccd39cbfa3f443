// Stands in for Firebase Auth's additional user info: isNewUser is true when this sign-in created the account.
package authdata;

public class AuthStatus {
    public final boolean isNewUser;

    public AuthStatus(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }
}
