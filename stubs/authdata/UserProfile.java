// Stands in for Firebase Auth's user info: uid, name, photo and email of an account.
package authdata;

import android.net.Uri;

public class UserProfile {
    public String uid;
    public String name;
    public String photoUrl;
    public Uri photoUri;
    public String email;
}
