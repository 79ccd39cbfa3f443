package com.zensavik.alkotob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void joinLogInVisitorBackAndSignedInLeadOn() {
        FirebaseAuth.getInstance().signOut();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        a.findViewById(R.id.join).performClick();
        assertEquals(SignUp.class.getName(), next(a));
        a.findViewById(R.id.login).performClick();
        assertEquals(LogIn.class.getName(), next(a));
        a.visitorView.performClick();
        assertEquals(MainScreen.class.getName(), next(a));
        assertTrue(a.isFinishing());
        RegisterActivity b = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        b.onBackPressed();
        assertEquals(MainScreen.class.getName(), next(b));
        assertTrue(b.isFinishing());
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("in@mail.com", "secret1");
        RegisterActivity c = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals(MainScreen.class.getName(), next(c));
        assertTrue(c.isFinishing());
    }
}
