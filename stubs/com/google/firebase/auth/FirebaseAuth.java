// Stand-in for Firebase Authentication (not served); only what the search results adapter calls. The accounts issue's full stand-in replaces it.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
