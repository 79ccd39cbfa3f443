// Stands in for Firebase Auth's additional user info: signedIn is true when this sign-in created the account.
package authdata;

public class AuthStatus {
    public final boolean signedIn;

    public AuthStatus(boolean signedIn) {
        this.signedIn = signedIn;
    }
}
