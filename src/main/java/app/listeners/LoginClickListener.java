/*
 * Handles the log-in screen's buttons, and mode picks the action. Mode 0 validates the form and
 * signs in with email and password, 1 closes the screen, and 2 opens sign-up and closes this
 * screen. Mode 3 opens the policy link, and any other mode starts Google sign-in. The email
 * sign-in result goes to an AuthCompleteListener in mode 2.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zensavik.alkotob.LogIn;
import com.zensavik.alkotob.R;
import com.zensavik.alkotob.SignUp;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.FirebaseAuth;

public final class LoginClickListener implements View.OnClickListener {

    public final int mode;
    public final LogIn activity;

    public LoginClickListener(LogIn activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LogIn activity = this.activity;
        switch (mode) {
            case 0:
                // The && stops early, so validatePassword is not called when the email check
                // fails.
                if (activity.validateEmail() && activity.validatePassword()) {
                    String email = activity.emailInput.getText().toString().trim();
                    String password = activity.passwordInput.getText().toString().trim();

                    activity.progressDialog.setMessage("تسجيل الدخول");
                    activity.progressDialog.show();

                    FirebaseAuth firebaseAuth = activity.auth;
                    // Each call throws if its trimmed value is empty, before the sign-in request
                    // is made.
                    Preconditions.checkNotEmpty(email);
                    Preconditions.checkNotEmpty(password);

                    // Email/password sign-in
                    firebaseAuth.signInWithEmailAndPassword(email, password)
                            .addOnCompleteListener(new AuthCompleteListener(activity, 2));
                }
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                activity.startActivity(new Intent(activity, SignUp.class));
                activity.finish();
                break;
            case 3:
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.policy))));
                break;
            default:
                // Request code 9001 marks this launch when its result comes back to the activity.
                activity.startActivityForResult(activity.googleClient.getSignInIntent(), 9001);
                activity.progressDialog.show();
                break;
        }
    }
}
