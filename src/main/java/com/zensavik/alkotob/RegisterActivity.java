/*
 * Entry screen with join, login and visitor actions, each sent to RegisterClickListener with its
 * own code. Whenever a Firebase user is already signed in at create or resume, it moves on to
 * MainScreen and finishes.
 */
package com.zensavik.alkotob;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.listeners.RegisterClickListener;

import com.google.firebase.auth.FirebaseAuth;

import androidx.appcompat.app.AppCompatActivity;

public class RegisterActivity
        extends AppCompatActivity {
    public TextView visitorView;
    public static final int ZERO = 0x0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_register);
        if (FirebaseAuth.getInstance().currentUser != null) {
            startActivity(new Intent(this, MainScreen.class));
            finish();
        }
        visitorView = findViewById(R.id.visitor);
        findViewById(R.id.join).setOnClickListener(new RegisterClickListener(this, 0));
        findViewById(R.id.login).setOnClickListener(new RegisterClickListener(this, 1));
        visitorView.setOnClickListener(new RegisterClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked again on each return, so a user who signed in meanwhile is sent on to
        // MainScreen.
        if (FirebaseAuth.getInstance().currentUser != null) {
            startActivity(new Intent(this, MainScreen.class));
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Leaving with the back key still lands on MainScreen, whether or not anyone is signed in.
        super.onBackPressed();
        startActivity(new Intent(this, MainScreen.class));
        finish();

    }
}
