/*
 * Shows a title and a body of text taken from the intent extras "title" and "text", above an
 * IronSource banner placed in AdBannerLayout. The back arrow closes the screen through
 * CloseScreenListener with code 4. The pause and resume callbacks forward to IronSource, and
 * onDestroy releases the banner.
 */
package com.zensavik.alkotob;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.CloseScreenListener;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import androidx.appcompat.app.AppCompatActivity;

public class View extends AppCompatActivity {

    public IronSourceBannerLayout bannerLayout  = null;
    //declare TextView
    public TextView title_view ;
    public TextView txt_view ;
    public Intent intent;
    public String text;
    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        // Missing extras come back as null, which leaves the TextViews empty.
        title = intent.getStringExtra("title");
        text = intent.getStringExtra("text");

        //set layout main
        setContentView(R.layout.activity_view);

        //ad Layout
        final RelativeLayout AdBannerLayout = findViewById(R.id.AdBannerLayout);
        // The banner is created with this activity and loaded under the placement name
        // "DefaultBanner".
        bannerLayout = IronSource.createBanner(this,ISBannerSize.BANNER);
        AdBannerLayout.addView(bannerLayout);
        IronSource.loadBanner(bannerLayout, "DefaultBanner");

        //back arrow action in view screen
        ImageView back =  findViewById(R.id.back_view);
        back.setOnClickListener(new CloseScreenListener(this, 4));

        //assign TextView
        title_view = findViewById(R.id.title_view);
        txt_view = findViewById(R.id.txt_view);

        //set text in view screen
        title_view.setText(title);
        txt_view.setText(text);
    }
    @Override
    public void onDestroy() {
        // The null check covers the banner never having been created before destruction.
        if (bannerLayout != null)
            IronSource.destroyBanner(bannerLayout);
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }
}
