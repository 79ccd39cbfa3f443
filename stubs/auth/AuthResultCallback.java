// Stands in for Firebase Auth's sign-in callback: it makes the signed-in account the current user.
package auth;

import com.google.firebase.auth.FirebaseAuth;

import authdata.ProfileHolder;

public class AuthResultCallback {
    private final FirebaseAuth auth;

    public AuthResultCallback(FirebaseAuth auth) {
        this.auth = auth;
    }

    public void onSignedIn(ProfileHolder user) {
        auth.currentUser = user;
    }
}
