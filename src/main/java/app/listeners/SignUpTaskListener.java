package app.listeners;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zensavik.alkotob.SignUp;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Objects;

import app.books.ViewUtils;
import auth.AuthState;
import authdata.AuthResult;
import authdata.AuthStatus;
import authdata.ProfileHolder;
import authdata.UserProfile;
import database.Database;

// Listener for the sign up flow
// Step 0 handles the sign-in result, the other steps handle the saved user record
public final class SignUpTaskListener implements OnCompleteListener
{
    // The activity sent to the constructor
    @NonNull
    public final SignUp activity;

    /**
     * Selects the branch in onComplete: 0 takes the sign-in result, 1 follows the record write
     * started by step 0, and any other value (2, from ProfileSaveListener) follows the record
     * write with an entered name.
     */
    public final int step;

    public SignUpTaskListener(@NonNull SignUp self, int mode)
    {
        step = mode;
        activity = self;
    }

    @Override
    public final void onComplete(@NonNull Task task)
    {
        // A record write that failed (steps 1 and 2) is reported, and the screen stays open
        if (step != 0 && !task.isSuccessful())
        {
            Toast.makeText(activity, "يرجى المحاولة لاحقا", Toast.LENGTH_SHORT).show();
            activity.progressDialog.dismiss();
            return;
        }
        switch (step)
        {
            // The first phase in the flow
            case 0:
            {
                // If above all tasks were successful then we got some return from auth
                if (task.isSuccessful())
                {
                    final AuthState currentUser = activity.auth.currentUser;
                    // A null status throws here rather than later at status.isNewUser.
                    final AuthStatus status = ((AuthResult) task.getResult()).status;
                    Objects.requireNonNull(status);

                    // Store the user's record
                    if (status.isNewUser)
                    {
                        // The signed in user's profile
                        @NonNull final UserProfile user = ((ProfileHolder) currentUser).profile;
                        // The photo Uri is parsed from its string form on first use
                        if (!TextUtils.isEmpty(user.photoUrl) && user.photoUri == null)
                        {
                            // The parsed Uri is kept on the profile, so later reads reuse it. It
                            // is parsed only when photoUrl is non-empty.
                            user.photoUri = Uri.parse(user.photoUrl);
                        }
                        final Uri pic = user.photoUri;
                        // User data for the database
                        final HashMap request = ViewUtils.mapOf("email", user.email);
                        // App uid and user name
                        request.put("uid", user.uid);
                        request.put("name", user.name);
                        // Profile picture, when the account has one
                        if (pic != null)
                        {
                            // With no photo, the "pic" key is left out of the map rather than
                            // stored as null.
                            request.put("pic", pic.toString());
                        }

                        // Post the request to db
                        Database.getInstance().getReference("Users").child(user.uid).setValue(request).addOnCompleteListener(new SignUpTaskListener(activity, 1));
                    }
                    // Nothing to store, just close the screen
                    else if (!((AuthResult) task.getResult()).status.isNewUser)
                    {
                        // When not signed in, no record is written and the screen closes right
                        // away.
                        activity.progressDialog.dismiss();
                        activity.finish();
                    }
                }
                else
                {
                    // Login didn't happen
                    Toast.makeText(activity, "يرجى المحاولة لاحقا", Toast.LENGTH_SHORT).show(); // Ask the user to try again later
                    // Turn off progess dialog
                    activity.progressDialog.dismiss();
                }

                break;
            }

            // Runs when the write started in step 0 has succeeded. The task's result is not read here.
            case 1:
            {
                // Sign up success
                Toast.makeText(activity, "تم التسجيل بنجاح", Toast.LENGTH_SHORT).show();
                // Turn off progress dialog
                activity.progressDialog.dismiss();
                // Go to app
                activity.finish();

                break;
            }

            // Reached with step 2 once its write has succeeded. It does the same as step 1, but
            // dismisses the dialog before the toast.
            default:
            {
                // Turn off progress dialog
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "تم التسجيل بنجاح", Toast.LENGTH_SHORT).show();

                // Go to app
                activity.finish();

                break;
            }
        }
    }
}
