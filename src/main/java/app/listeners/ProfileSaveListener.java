package app.listeners;

import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zensavik.alkotob.SignUp;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Objects;

import app.books.ViewUtils;
import authdata.ProfileHolder;
import authdata.UserProfile;
import database.Database;
import launcher.IntentLauncher;

// Mode 0: sign up result, the payload is the entered name
// Other modes: the payload is an intent handed to the launcher
public final class ProfileSaveListener implements OnCompleteListener
{
    /**
     * Must be a SignUp for mode 0 and an IntentLauncher otherwise, or the cast in onComplete
     * throws ClassCastException.
     */
    public final ContextWrapper context;

    /**
     * Holds the entered name (a String) in mode 0 and an Intent in every other mode.
     */
    public final Object payload;

    public final int mode;

    public ProfileSaveListener(ContextWrapper wrapper, Object payload, int mode)
    {
        this.mode = mode;
        context = wrapper;
        this.payload = payload;
    }

    @Override
    public final void onComplete(@NonNull Task task)
    {
        switch (mode)
        {
            case 0:
            {
                // The activity sent to the constructor
                final SignUp context = (SignUp) this.context;
                String name = (String) payload;

                // The record uses the entered name instead of the profile's name and has no
                // picture. Its write completes in SignUpTaskListener's default branch.
                if (task.isSuccessful())
                {
                    // Get the user's basic info holder
                    final UserProfile user = ((ProfileHolder) context.auth.currentUser).profile;
                    // User data for the database
                    final HashMap request = ViewUtils.mapOf("email", user.email);
                    // App uid
                    request.put("uid", user.uid);
                    // The name entered by the user
                    request.put("name", name);

                    // Post the request to db
                    Database.getInstance().getReference("Users").child(user.uid).setValue(request).addOnCompleteListener(new SignUpTaskListener(context, (int) 2));
                }
                else
                {
                    // Show the error
                    Toast.makeText(context, Objects.requireNonNull(task.getException()).toString(), Toast.LENGTH_LONG).show();
                    // If the failed task has no exception, requireNonNull throws before this line
                    // is reached.
                    context.progressDialog.dismiss();
                }

                break;
            }

            default:
            {
                IntentLauncher context = (IntentLauncher) this.context;
                Intent intent = (Intent) payload;

                // Launches whatever the task's outcome, since task is not read in this branch.
                context.launch(intent);
                break;
            }
        }
    }
}
