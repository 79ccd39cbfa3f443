/*
 * Signs a user in by email form or by Google. onCreate wires the fields to FormTextWatcher and the
 * buttons to LoginClickListener kinds 0 to 4. It also builds a GoogleSignInClient that asks for an
 * ID token. A result carrying RC_SIGN_IN is exchanged in firebaseAuthWithGoogle for a Firebase
 * credential, and AuthCompleteListener kind 0 handles the outcome. validateEmail and
 * validatePassword flag bad input on their layouts and move focus to the field.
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

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AuthCompleteListener;
import app.listeners.FormTextWatcher;
import app.listeners.LoginClickListener;

/**
 * Its public fields are read by the listeners given this activity.
 */
public class LogIn extends AppCompatActivity {
    /**
     * Only an activity result carrying this request code is treated as a Google sign-in.
     */
    public static final int RC_SIGN_IN = 9001;
    private static final String TAG = "GoogleActivity";
    public ProgressDialog progressDialog;
    public FirebaseAuth auth;
    public EditText emailInput;
    public EditText passwordInput;
    public TextInputLayout emailLayout;
    public TextInputLayout passwordLayout;
    public GoogleSignInClient googleClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        // Created here but not shown in this class.
        progressDialog = new ProgressDialog(this);
        auth = FirebaseAuth.getInstance();
        emailLayout = findViewById(R.id.input_layout_email);
        passwordLayout = findViewById(R.id.input_layout_password);
        emailInput = findViewById(R.id.input_email);
        passwordInput = findViewById(R.id.input_password);
        emailInput.addTextChangedListener(new FormTextWatcher(this, emailInput));
        passwordInput.addTextChangedListener(new FormTextWatcher(this, passwordInput));
        findViewById(R.id.btn_login).setOnClickListener(new LoginClickListener(this, 0));
        findViewById(R.id.backAr).setOnClickListener(new LoginClickListener(this, 1));
        findViewById(R.id.go_to_sign).setOnClickListener(new LoginClickListener(this, 2));
        findViewById(R.id.policy).setOnClickListener(new LoginClickListener(this, 3));
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleClient = GoogleSignIn.getClient(this, gso);
        findViewById(R.id.googleImg).setOnClickListener(new LoginClickListener(this, 4));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            try {
                // getResult throws ApiException when the sign-in failed or was cancelled; that
                // case is only logged, and no message reaches the user.
                firebaseAuthWithGoogle(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class));
            } catch (ApiException e) {
                Log.w(TAG, "Google sign in failed", e);
            }
        }
    }

    public final void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        // The access token is null because the ID token alone builds the credential. Passing the
        // activity ties the listener to its lifecycle.
        auth.signInWithCredential(GoogleAuthProvider.getCredential(acct.getIdToken(), null)).addOnCompleteListener(this, new AuthCompleteListener(this, 0));
    }

    public final boolean validateEmail() {
        String email = emailInput.getText().toString().trim();
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailLayout.setError("email");
            // The soft keyboard is forced visible only when the field actually took focus.
            if (emailInput.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        }
        // Turning the error off also clears the text a failed check left.
        emailLayout.setErrorEnabled(false);
        return true;
    }

    public final boolean validatePassword() {
        // Only blank input fails; there is no length or character rule, so " x " passes.
        if (passwordInput.getText().toString().trim().isEmpty()) {
            passwordLayout.setError("pass");
            if (passwordInput.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        }
        passwordLayout.setErrorEnabled(false);
        return true;
    }
}
