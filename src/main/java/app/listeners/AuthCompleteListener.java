package app.listeners;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.zensavik.alkotob.LogIn;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import app.books.ViewUtils;
import auth.AuthState;
import authdata.AuthResult;
import authdata.ProfileHolder;
import authdata.UserProfile;
import database.Database;

/**
 * Completion handler for the login flows. Mode 0 handles a sign-in result, mode 1 runs after the
 * Users profile write that mode 0 starts, and any other mode handles the email/password sign-in.
 */
public final class AuthCompleteListener implements OnCompleteListener {

    public final int mode;
    public final LogIn activity;

    public AuthCompleteListener(LogIn activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        LogIn activity = this.activity;
        switch (mode) {
            case 0:
                if (task.isSuccessful()) {
                    AuthState currentUser = activity.auth.currentUser;
                    // When the result marks a new user, the profile is written before finishing.
                    // Otherwise the dialog closes and the activity ends at once.
                    if (((AuthResult) task.getResult()).status.isNewUser) {
                        // New user: store the profile under Users/<uid>
                        UserProfile profile = ((ProfileHolder) currentUser).profile;
                        String email = profile.email;
                        String photoUrl = profile.photoUrl;
                        // photoUri is filled from the photo string only when it is unset, so an
                        // existing Uri is kept.
                        if (!TextUtils.isEmpty(photoUrl) && profile.photoUri == null) {
                            profile.photoUri = Uri.parse(photoUrl);
                        }
                        Uri photoUri = profile.photoUri;
                        HashMap map = ViewUtils.mapOf("email", email);
                        String uid = profile.uid;
                        map.put("uid", uid);
                        map.put("name", profile.name);
                        // With no photo, the "pic" key is left out, as on the sign-up path.
                        if (photoUri != null) {
                            map.put("pic", photoUri.toString());
                        }
                        // Chains a mode-1 listener, so the toast and finish wait for the write;
                        // mode 1 runs on any outcome and finishes only on success.
                        Database.getInstance().getReference("Users").child(uid).setValue(map)
                                .addOnCompleteListener(new AuthCompleteListener(activity, 1));
                    } else if (!((AuthResult) task.getResult()).status.isNewUser) {
                        activity.progressDialog.dismiss();
                        activity.finish();
                    }
                } else {
                    // On failure the dialog closes but the activity stays open.
                    Toast.makeText(activity, "يرجى المحاولة لاحقا", Toast.LENGTH_SHORT).show();
                    activity.progressDialog.dismiss();
                }
                break;
            case 1:
                // A profile write that failed is reported, and the activity stays open.
                if (!task.isSuccessful()) {
                    Toast.makeText(activity, "يرجى المحاولة لاحقا", Toast.LENGTH_SHORT).show();
                    activity.progressDialog.dismiss();
                    break;
                }
                Toast.makeText(activity, "تم التسجيل بنجاح", Toast.LENGTH_SHORT).show();
                activity.progressDialog.dismiss();
                activity.finish();
                break;
            default:
                // A failure shows a toast and keeps the activity open; a success dismisses the
                // dialog and finishes.
                if (!task.isSuccessful()) {
                    Toast.makeText(activity, "حدث خطأ اثناء تسجيل حسابك", Toast.LENGTH_SHORT).show();
                    activity.progressDialog.dismiss();
                } else {
                    activity.progressDialog.dismiss();
                    activity.finish();
                }
                break;
        }
    }
}
