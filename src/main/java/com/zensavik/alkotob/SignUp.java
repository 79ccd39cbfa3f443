/*
 * Runs the sign-up screen, which collects a name, email and password and also offers Google
 * sign-in through Firebase. onCreate wires each field to a FormTextWatcher and each clickable view
 * to a SignUpClickListener, with a distinct integer per view. The Google flow returns through
 * onActivityResult, which turns the account's ID token into a Firebase credential in
 * firebaseAuthWithGoogle. SignUpTaskListener receives the completion. The three validate methods
 * share one pattern: on a blank or bad value they set an error on the matching layout, move focus
 * there, raise the keyboard and return false.
 */
package com.zensavik.alkotob;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.FormTextWatcher;
import app.listeners.SignUpClickListener;
import app.listeners.SignUpTaskListener;

public class SignUp extends AppCompatActivity {
    /**
     * Request code that onActivityResult compares against. It is public, so code outside the
     * activity can start the Google intent with the same value.
     */
    public static final int RC_SIGN_IN = 9001;
    private static final String TAG = "GoogleActivity";
    /**
     * The fields are public, so code outside the activity, such as the listeners handed this
     * activity, can read and change them.
     */
    public ProgressDialog progressDialog;
    public FirebaseAuth auth;
    public EditText emailField;
    public EditText passwordField;
    public EditText nameField;
    public TextInputLayout emailLayout;
    public TextInputLayout passwordLayout;
    public TextInputLayout nameLayout;
    public GoogleSignInClient googleSignInClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        progressDialog = new ProgressDialog(this);
        auth = FirebaseAuth.getInstance();
        nameLayout = (TextInputLayout) findViewById(R.id.input_layout_name);
        emailLayout = (TextInputLayout) findViewById(R.id.input_layout_email);
        passwordLayout = (TextInputLayout) findViewById(R.id.input_layout_password);
        nameField = (EditText) findViewById(R.id.input_name);
        emailField = (EditText) findViewById(R.id.input_email);
        passwordField = (EditText) findViewById(R.id.input_password);
        // If an id is absent from the layout, findViewById returns null and the setOnClickListener
        // calls below would throw.
        LinearLayout signUpButton = (LinearLayout) findViewById(R.id.btn_signup);
        nameField.addTextChangedListener(new FormTextWatcher(this, nameField));
        emailField.addTextChangedListener(new FormTextWatcher(this, emailField));
        passwordField.addTextChangedListener(new FormTextWatcher(this, passwordField));
        assert signUpButton != null;
        // All clickable views share one listener class, and the second argument picks the action:
        // 0 sign-up button, 1 back arrow, 2 go to login, 3 policy link, 4 Google image.
        signUpButton.setOnClickListener(new SignUpClickListener(this, 0));
        ImageView BackBtn = (ImageView) findViewById(R.id.backAr);
        assert BackBtn != null;
        BackBtn.setOnClickListener(new SignUpClickListener(this, 1));
        TextView goToLog = (TextView) findViewById(R.id.go_to_log);
        assert goToLog != null;
        goToLog.setOnClickListener(new SignUpClickListener(this, 2));
        TextView goToPolicy = (TextView) findViewById(R.id.policy);
        assert goToPolicy != null;
        goToPolicy.setOnClickListener(new SignUpClickListener(this, 3));
        // The ID token must be requested here because firebaseAuthWithGoogle reads
        // acct.getIdToken(). Without requestIdToken that value would be null.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        ImageView signInButton = (ImageView) findViewById(R.id.googleImg);
        signInButton.setOnClickListener(new SignUpClickListener(this, 4));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when Google sign-in fails or is cancelled. In that
            // case the failure is only logged under TAG and Firebase is never contacted.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                Log.w(TAG, "Google sign in failed", e);
            }
        }
    }

    public final void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        String idToken = acct.getIdToken();
        // Only the ID token is passed. The access-token argument is null because Firebase needs
        // just the ID token for Google credentials.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        // Because the completion listener is registered with this activity, the Tasks library
        // removes it when the activity stops.
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new SignUpTaskListener(this, 0));
    }

    /**
     * Validating form
     */
    public final boolean validateEmail() {
        String email = emailField.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(email)) {
            emailLayout.setError("email");
            // requestFocus returns true only when the field actually takes focus, and only then is
            // the soft keyboard forced visible.
            if (emailField.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        } else {
            // setErrorEnabled(false) clears the message and the space reserved for it, so a
            // corrected field loses its earlier error.
            emailLayout.setErrorEnabled(false);
        }
        return true;
    }

    private boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public final boolean validateName() {
        // The name counts as missing only when it is blank after trimming. For example, "   "
        // fails and "a" passes.
        if (nameField.getText().toString().trim().isEmpty()) {
            nameLayout.setError("name");
            if (nameField.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        } else {
            nameLayout.setErrorEnabled(false);
        }

        return true;
    }

    public final boolean validatePassword() {
        // The password is checked only for being non-blank after trimming. No length or character
        // rule is applied here.
        if (passwordField.getText().toString().trim().isEmpty()) {
            passwordLayout.setError("pass");
            if (passwordField.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        } else {
            passwordLayout.setErrorEnabled(false);
        }

        return true;
    }
}
