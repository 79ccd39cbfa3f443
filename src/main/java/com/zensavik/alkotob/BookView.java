package com.zensavik.alkotob;

import androidx.appcompat.app.AppCompatActivity;

public class BookView extends AppCompatActivity {
    public static int initState;
}
