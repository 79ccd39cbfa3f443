/*
 * Handles the sign-up screen's buttons. Mode 0 validates the form and starts registration, 1
 * closes the screen, and 2 opens log-in and closes this screen. Mode 3 opens the policy link, and
 * any other mode starts Google sign-in with request code 9001. Registration begins with a one-time
 * query for a user who already has the same name, answered by an ActivityDelegate in mode 19.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zensavik.alkotob.LogIn;
import com.zensavik.alkotob.R;
import com.zensavik.alkotob.SignUp;
import app.ui.ActivityDelegate;
import database.Database;

public final class SignUpClickListener implements View.OnClickListener {

    public final int mode;
    public final SignUp activity;

    public SignUpClickListener(SignUp activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SignUp activity = this.activity;
        switch (mode) {
            case 0:
                // Each check runs only if the ones before it passed. Only the trimmed name is read
                // here, not the email or password.
                if (activity.validateName() && activity.validateEmail() && activity.validatePassword()) {
                    String name = activity.nameField.getText().toString().trim();
                    activity.progressDialog.setMessage("تسجيل حساب جديد");
                    activity.progressDialog.show();

                    // Look up users whose "name" equals the entered name
                    Database.getInstance().getReference("Users/").orderByChild("name").equalTo(name)
                            .addListenerForSingleValueEvent(new ActivityDelegate(activity, 19));
                }
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                activity.startActivity(new Intent(activity, LogIn.class));
                activity.finish();
                break;
            case 3:
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.policy))));
                break;
            default:
                activity.startActivityForResult(activity.googleSignInClient.getSignInIntent(), 9001);
                activity.progressDialog.show();
                break;
        }
    }
}
