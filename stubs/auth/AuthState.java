// Stands in for Firebase Auth's FirebaseUser: a signed-in account and its ID token.
package auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.GetTokenResult;

import org.json.JSONException;
import org.json.JSONObject;

import authdata.ProfileHolder;
import authdata.UserProfile;

public abstract class AuthState {
    // an unsigned token whose payload carries the account, as a Firebase ID token does
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        UserProfile user = ((ProfileHolder) this).profile;
        try {
            String claims = new JSONObject().put("user_id", user.uid).put("email", user.email).put("name", user.name).toString();
            return Tasks.forResult(new GetTokenResult("e30." + Base64.encodeToString(claims.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + "."));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }
}
