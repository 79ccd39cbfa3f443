/*
 * Shows a full-screen splash for six seconds, then replaces itself with MainScreen. While waiting,
 * it starts loading an AppLovin MAX interstitial whose listener callbacks are all empty, and it
 * reads a backup flag and link from the "AlkawnLibrary" preferences. When a network is connected,
 * it posts the package name and a version code to checkUpdate.php, and JsonResponseListener
 * receives the reply. It also installs a 10 MiB HTTP response cache.
 */
package com.zensavik.alkotob;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import app.network.JsonRequestTask;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import app.callbacks.JsonResponseListener;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("CustomSplashScreen")
public class SplashScreen extends AppCompatActivity implements MaxAdListener {
    public SharedPreferences prefs;
    public Intent mainIntent;
    /**
     * These keep their defaults, false and null, when the preference keys have never been written.
     */
    public boolean isBackUp = false;
    public String link = null;
    public MaxInterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requesting the app to be in full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);

        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this);
        interstitialAd.setListener(this);
        // The ad only loads here. Every MaxAdListener callback below is empty, so nothing in this
        // class reacts to the load result.
        interstitialAd.loadAd();

        // Checking backup mode from SP (shared preferences)
        prefs = getSharedPreferences("AlkawnLibrary", Context.MODE_PRIVATE);
        isBackUp = prefs.getBoolean("isBackUp", false);
        link = prefs.getString("Link", null);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network exists, so both conditions are needed
        // before the update request is sent.
        if (netInfo != null && netInfo.isConnected()) {
            JSONObject Params = new JSONObject();
            // JSONObject.put throws only for a null key or a non-finite number, neither of which
            // occurs with these values.
            try {
                Params.put("PN", "com.zensavik.alkotob");
                Params.put("VC", 112);
            } catch (JSONException e) {
                // ignored
            }
            JsonResponseListener responseListener = new JsonResponseListener(this, 9);
            JsonRequestTask jr = new JsonRequestTask("checkUpdate.php", Params, responseListener);
            jr.execute();
        }


        try {
            // 10 * 1024 * 1024 = 10,485,760 bytes, stored under cacheDir/http. If installation
            // fails, the app runs without the response cache.
            HttpResponseCache.install(new File(getCacheDir(), "http"), 10 * 1024 * 1024);
        } catch (IOException e) {
            // ignored
        }


        mainIntent = new Intent(SplashScreen.this, MainScreen.class);

        // Launch main form in the splash's place, unless the splash was left meanwhile
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                SplashScreen.this.startActivity(mainIntent);
                finish();
            }
        }, 6000);
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {

    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {

    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

    }
}
