// Stands in for Firebase Auth's user record: the current user with its profile.
package authdata;

import auth.AuthState;

public class ProfileHolder extends AuthState {
    public final UserProfile profile;

    public ProfileHolder(UserProfile profile) {
        this.profile = profile;
    }
}
