package com.zensavik.alkotob;

import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

/** Skeleton for its callers until the book page issue writes it (BookDialogListener's action 0 reads these). */
public class BookView extends AppCompatActivity {
    public static int initState;
    public RelativeLayout errorLayout;

    public void loadBookData(int id) {
    }
}
