/*
 * Routes the register screen's buttons. Mode 0 opens sign-up and mode 1 opens log-in, and both
 * leave this screen on the back stack. Any other mode opens the main screen and finishes this one.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.zensavik.alkotob.LogIn;
import com.zensavik.alkotob.MainScreen;
import com.zensavik.alkotob.RegisterActivity;
import com.zensavik.alkotob.SignUp;

public final class RegisterClickListener implements View.OnClickListener {

    public final int mode;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RegisterActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.startActivity(new Intent(activity, SignUp.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, LogIn.class));
                break;
            default:
                // The dialog is shown and dismissed inside the same click, so it does not stay up
                // once this call returns.
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.show();
                activity.startActivity(new Intent(activity, MainScreen.class));
                // Dismissed before finishing, so its window goes with the activity.
                dialog.dismiss();
                activity.finish();
                break;
        }
    }
}
