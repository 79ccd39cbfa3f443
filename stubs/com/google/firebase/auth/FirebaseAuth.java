// Stands in for Firebase Authentication: accounts kept in memory on this device.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import auth.AuthState;
import authdata.AuthResult;
import authdata.AuthStatus;
import authdata.ProfileHolder;
import authdata.UserProfile;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /**
     * Accounts live only in this process's memory, so they are gone when it ends; Firebase keeps
     * them on its servers.
     */
    private final Map<String, ProfileHolder> accounts = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    public AuthState currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
        currentUser = null;
    }

    // Signs in with a Google ID token: its payload names the account; the first sign-in creates it.
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            String[] parts = credential.idToken.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE)));
            String key = "google:" + claims.getString("sub");
            ProfileHolder user = accounts.get(key);
            boolean created = user == null;
            if (created) {
                user = add(key, claims.optString("email"), claims.optString("name"), claims.optString("picture", null));
            }
            return signIn(user, created);
        } catch (JSONException | RuntimeException ex) {
            return Tasks.forException(new FirebaseException("The supplied auth credential is malformed: " + ex.getMessage()));
        }
    }

    // Creates an email account and signs it in.
    public Task createUserWithEmailAndPassword(String email, String password) {
        // No email format check is made here, unlike Firebase, which rejects a badly formatted
        // address.
        if (accounts.containsKey(email)) {
            return Tasks.forException(new FirebaseException("The email address is already in use by another account."));
        }
        if (password.length() < 6) {
            return Tasks.forException(new FirebaseException("The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        passwords.put(email, password);
        return signIn(add(email, email, null, null), true);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!accounts.containsKey(email)) {
            return Tasks.forException(new FirebaseException("There is no user record corresponding to this identifier."));
        }
        if (!password.equals(passwords.get(email))) {
            return Tasks.forException(new FirebaseException("The password is invalid or the user does not have a password."));
        }
        return signIn(accounts.get(email), false);
    }

    private ProfileHolder add(String key, String email, String name, String photoUrl) {
        UserProfile profile = new UserProfile();
        profile.uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        profile.email = email;
        profile.name = name;
        profile.photoUrl = photoUrl;
        ProfileHolder user = new ProfileHolder(profile);
        accounts.put(key, user);
        return user;
    }

    // A signed-in account becomes the current user.
    private Task<AuthResult> signIn(ProfileHolder user, boolean created) {
        currentUser = user;
        // The task is already complete when returned; Firebase's sign-in tasks finish after a
        // server call.
        return Tasks.forResult(new AuthResult(new AuthStatus(created)));
    }
}
