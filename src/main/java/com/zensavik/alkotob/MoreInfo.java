/*
 * Shows the text passed in the "text" intent extra under a back button, with a banner ad that
 * onCreate creates and onDestroy destroys. The ad SDK is told of each pause and resume.
 */
package com.zensavik.alkotob;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.MoreInfoClickListener;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import androidx.appcompat.app.AppCompatActivity;

public class MoreInfo
        extends AppCompatActivity {
    public ImageView backButton;
    public String infoText;
    public IronSourceBannerLayout bannerLayout = null;
    public static final int ZERO = 0x0;

    @Override
    public final void onResume() {
        super.onResume();
        IronSource.onResume((Activity) this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        IronSource.onPause((Activity) this);
    }

    @Override
    public final void onDestroy() {
        // Still null when onCreate did not get as far as creating the banner.
        if (bannerLayout != null) {
            IronSource.destroyBanner((IronSourceBannerLayout) bannerLayout);
        }
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A missing extra leaves infoText null, and the text view then shows nothing.
        infoText = getIntent().getStringExtra("text");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_info);
        bannerLayout = IronSource.createBanner((Activity) this, (ISBannerSize) ISBannerSize.BANNER);
        ((RelativeLayout) findViewById(R.id.AdBannerLayout)).addView(bannerLayout);
        IronSource.loadBanner((IronSourceBannerLayout) bannerLayout, (String) "DefaultBanner");
        backButton = findViewById(R.id.back_info);
        backButton.setOnClickListener(
                new MoreInfoClickListener(this, 0)
        );
        ((TextView) findViewById(R.id.info_tx)).setText(infoText);
        // A view holds a single click listener, so this replaces the one set above, and clicks
        // reach MoreInfoClickListener with code 1.
        backButton.setOnClickListener(
                new MoreInfoClickListener(this, 1)
        );
    }

}
