/*
 * Robolectric tests for the sign-up and log-in screens against FirebaseAuth and the Database
 * helper. They cover field checks, email and Google sign-in, the user record written under Users
 * by uid, and the listeners that finish a screen or keep it open. Each test starts signed out.
 * Small helpers type into fields, click and then run the main looper, read a field's error, and
 * read a user's record synchronously through a single-value listener.
 */
package com.zensavik.alkotob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.*;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import app.listeners.AuthCompleteListener;
import app.listeners.BookStateListener;
import app.listeners.ProfileSaveListener;
import app.listeners.SignUpTaskListener;
import authdata.*;
import database.*;
import launcher.IntentLauncher;
import model.DataSnapshot;
import nodes.ChildrenNode;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    /**
     * The toast text the tests expect after a sign-up or sign-in that completes.
     */
    private static final String DONE = "تم التسجيل بنجاح";

    @Before
    public void signOut() {
        auth.signOut();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // A click may post work, so the main looper is idled before results are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CharSequence error(Activity a, int id) {
        return ((TextInputLayout) a.findViewById(id)).getError();
    }

    private static Database users(String uid) {
        return Database.getInstance().getReference("Users").child(uid);
    }

    /**
     * The listener must fire inside addListenerForSingleValueEvent, or node[0] is still null when
     * it is read below; a deleted record reads as a node with no children.
     */
    private static Map<String, Object> record(String uid) {
        Object[] node = new Object[1];
        users(uid).addListenerForSingleValueEvent(new ValueListener() {
            public void onSubmit(DataSnapshot s) { node[0] = s.node; }
            public void onEvent(DatabaseError e) { }
        });
        return ((ChildrenNode) node[0]).children;
    }

    private UserProfile user() {
        // The current user is cast to ProfileHolder to reach the profile that holds uid and email.
        return ((ProfileHolder) auth.currentUser).profile;
    }

    @Test
    public void signUpChecksItsFieldsAsTheyChangeAndOnSubmit() {
        SignUp a = Robolectric.buildActivity(SignUp.class).setup().get();
        // The email is checked as it changes: a malformed address sets the error and a valid one
        // clears it.
        type(a, R.id.input_email, "not-an-email");
        assertEquals("email", error(a, R.id.input_layout_email));
        type(a, R.id.input_email, "o@m.co");
        assertNull(error(a, R.id.input_layout_email));
        // With name and password both empty, submit reports the name; once a name is given, the
        // password error appears.
        click(a, R.id.btn_signup);
        assertEquals("name", error(a, R.id.input_layout_name));
        type(a, R.id.input_name, "Sami");
        click(a, R.id.btn_signup);
        assertEquals("pass", error(a, R.id.input_layout_password));
    }

    @Test
    public void signUpRefusesATakenNameElseCreatesTheAccountAndItsRecord() {
        // Seeds a record named Taken so that the name check finds it.
        users("u0").setValue(new HashMap<>(Map.of("name", "Taken")));
        SignUp a = Robolectric.buildActivity(SignUp.class).setup().get();
        type(a, R.id.input_name, "Taken");
        type(a, R.id.input_email, "n@m.co");
        type(a, R.id.input_password, "secret1");
        click(a, R.id.btn_signup);
        assertEquals("اسم المستخدم مأخوذ مسبقا، الرجاء اختيار اسم اخر", ShadowToast.getTextOfLatestToast());
        type(a, R.id.input_name, "Huda");
        click(a, R.id.btn_signup);
        // A free name creates the account, writes email, uid and name under its uid, shows DONE
        // and finishes the screen.
        assertEquals(Map.of("email", "n@m.co", "uid", user().uid, "name", "Huda"), record(user().uid));
        assertEquals(DONE, ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void logInChecksItsFieldsAndSignsInByEmail() {
        // Creates the account and then signs out, so the log-in screen starts with no user.
        auth.createUserWithEmailAndPassword("r@m.co", "right-pass");
        auth.signOut();
        LogIn a = Robolectric.buildActivity(LogIn.class).setup().get();
        click(a, R.id.btn_login);
        assertEquals("email", error(a, R.id.input_layout_email));
        type(a, R.id.input_email, "r@m.co");
        click(a, R.id.btn_login);
        assertEquals("pass", error(a, R.id.input_layout_password));
        // A wrong password and an unknown email leave the screen open; only the right pair
        // finishes it.
        for (String login : new String[]{"r@m.co wrong-pass", "x@m.co right-pass", "r@m.co right-pass"}) {
            type(a, R.id.input_email, login.split(" ")[0]);
            type(a, R.id.input_password, login.split(" ")[1]);
            click(a, R.id.btn_login);
            assertEquals(login.startsWith("r@m.co r"), a.isFinishing());
        }
        // The error toast from the failed tries is still the latest, so a successful email log-in
        // shows no toast of its own.
        assertEquals("حدث خطأ اثناء تسجيل حسابك", ShadowToast.getTextOfLatestToast());
        assertEquals("r@m.co", user().email);
    }

    @Test
    public void backSwitchAndPolicyOnBothScreens() {
        for (Class<? extends Activity> c : new Class[]{SignUp.class, LogIn.class}) {
            Activity a = Robolectric.buildActivity(c).setup().get();
            // The policy link opens the URI held in the policy string.
            a.findViewById(R.id.policy).performClick();
            assertEquals(Uri.parse(a.getString(R.string.policy)), shadowOf(a).getNextStartedActivity().getData());
            // Each screen links to the other one and finishes itself; the back arrow also finishes
            // it.
            a.findViewById(c == SignUp.class ? R.id.go_to_log : R.id.go_to_sign).performClick();
            assertEquals((c == SignUp.class ? LogIn.class : SignUp.class).getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
            Activity b = Robolectric.buildActivity(c).setup().get();
            b.findViewById(R.id.backAr).performClick();
            assertTrue(b.isFinishing());
        }
    }

    /**
     * Drives the Google button. A null sub returns an empty result, which counts as a failed
     * sign-in. Otherwise it builds an account whose ID token carries the claims as URL-safe
     * base64, with a picture claim unless sub starts with nopic.
     */
    private static void google(Activity a, String sub, String name) {
        Intent result = new Intent();
        if (sub != null) {
            // The token has three dot-separated parts, and the middle one holds the claims.
            String claims = "{sub:" + sub + ",email:'" + sub + "@gmail.com',name:" + name
                    + (sub.startsWith("nopic") ? "" : ",picture:'http://pics/" + sub + "'") + "}";
            String token = "h." + Base64.encodeToString(claims.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP) + ".s";
            // The sign-in result is read from these status and account extras.
            result.putExtra("googleSignInStatus", Status.RESULT_SUCCESS).putExtra("googleSignInAccount",
                    GoogleSignInAccount.zaa(sub, token, null, name, null, null, null, 0L, "o", new HashSet<>()));
        }
        a.findViewById(R.id.googleImg).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The Google sign-in request uses code 9001, and the result is sent back to the screen
        // under the same code.
        assertEquals(9001, started.requestCode);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void googleSignInOnBothScreensWritesANewUsersRecordOnly() {
        SignUp s = Robolectric.buildActivity(SignUp.class).setup().get();
        // An empty result signs no one in and leaves the screen open.
        google(s, null, null);
        assertNull(auth.currentUser);
        assertFalse(s.isFinishing());
        google(s, "g1", "Mona");
        String uid = user().uid;
        // A new Google user gets email, uid, name and pic written.
        assertEquals(Map.of("email", "g1@gmail.com", "uid", uid, "name", "Mona", "pic", "http://pics/g1"), record(uid));
        assertTrue(s.isFinishing());
        LogIn l = Robolectric.buildActivity(LogIn.class).setup().get();
        google(l, "g2", "Adel");
        assertEquals("Adel", record(user().uid).get("name"));
        assertEquals("http://pics/g2", record(user().uid).get("pic"));
        assertEquals(DONE, ShadowToast.getTextOfLatestToast());
        assertTrue(l.isFinishing());
        LogIn bare = Robolectric.buildActivity(LogIn.class).setup().get();
        // Without a picture claim, no pic field is written.
        google(bare, "nopic1", "Huda");
        String bareUid = user().uid;
        assertEquals(Map.of("email", "nopic1@gmail.com", "uid", bareUid, "name", "Huda"), record(bareUid));
        assertEquals(DONE, ShadowToast.getTextOfLatestToast());
        assertTrue(bare.isFinishing());
        // After g1's record is deleted, signing in again with the same account keeps the uid but
        // writes nothing, so a returning account is not recorded again.
        users(uid).setValue(null);
        LogIn again = Robolectric.buildActivity(LogIn.class).setup().get();
        google(again, "g1", "Mona");
        assertEquals(uid, user().uid);
        assertTrue(record(uid).isEmpty());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aUserRecordThatCannotBeStoredIsReportedAndTheScreenStaysOpen() {
        SignUp s = Robolectric.buildActivity(SignUp.class).setup().get();
        s.progressDialog.show();
        // A failed store task shows its error toast, hides the progress dialog and keeps sign-up
        // open.
        new SignUpTaskListener(s, 1).onComplete(Tasks.forException(new Exception("denied")));
        assertEquals("يرجى المحاولة لاحقا", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing() || s.progressDialog.isShowing());
        LogIn l = Robolectric.buildActivity(LogIn.class).setup().get();
        // On log-in, a failed task likewise leaves the screen open.
        new AuthCompleteListener(l, 1).onComplete(Tasks.forException(new Exception("denied")));
        assertFalse(l.isFinishing());
    }

    @Test
    public void theUserRecordIsReadAsAUserProfile() {
        users("r1").setValue(new HashMap<>(Map.of("name", "Lina", "uid", "r1")));
        // The test passes if the listener reads the stored record without throwing.
        users("r1").addListenerForSingleValueEvent(new BookStateListener(new BookView(), 0));
    }

    @Test
    public void profileSaveListenerHandsItsIntentToTheLauncher() {
        Intent intent = new Intent("go");
        // On a successful task the listener starts its intent through the launcher, so the
        // application records that start.
        new ProfileSaveListener(new IntentLauncher(RuntimeEnvironment.getApplication()), intent, 1).onComplete(Tasks.forResult(null));
        assertEquals("go", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
