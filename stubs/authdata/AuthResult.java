// Stands in for Firebase Auth's AuthResult.
package authdata;

public class AuthResult {
    public final AuthStatus status;

    public AuthResult(AuthStatus status) {
        this.status = status;
    }
}
