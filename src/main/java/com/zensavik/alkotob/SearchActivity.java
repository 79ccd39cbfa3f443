/*
 * Searches books using the text in the "search" extra, which onCreate puts into the SearchView
 * with submit set; submitted queries go to SearchQueryListener. With an active connected network,
 * search sends the query as JSON to searchBooks.php through JsonRequestTask, showing a progress
 * bar and blocking touches until JsonResponseListener gets the reply. Without one, it shows the
 * error view, a retry dialog and a toast. progressEnabled is false while a request is out.
 */
package com.zensavik.alkotob;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SearchClickListener;
import app.listeners.SearchDialogListener;
import app.listeners.SearchQueryListener;
import app.listeners.SearchRetryListener;

import app.ui2.FavoritesAdapter;

import app.network.JsonRequestTask;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import app.callbacks.JsonResponseListener;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity
        extends AppCompatActivity {
    public FavoritesAdapter resultsAdapter;
    public RecyclerView resultsRecycler;
    public RelativeLayout errorView;
    public ProgressBar progressBar;
    /**
     * While true, pause and resume hide the bar and restore touch. search sets it false, so a
     * pending request keeps its blocking state across pause and resume.
     */
    public boolean progressEnabled = true;
    public ArrayList results;
    public String searchQuery;
    public SearchView searchView;
    public final String expectedPart1 = "com.bou";
    public static final int ZERO = 0x0;
    public final String expectedPart2 = "s";
    public final String expectedPart3 = "tan";
    public final String expectedPart4 = ".al";
    public final String expectedPart5 = "kotob";
    public IronSourceBannerLayout bannerLayout = null;

    @Override
    public final void onPause() {
        super.onPause();
        // Same cleanup as onResume.
        if (progressEnabled) {
            // Clearing FLAG_NOT_TOUCHABLE keeps the window accepting touches.
            progressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        IronSource.onPause((Activity) this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (progressEnabled) {
            progressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        IronSource.onResume((Activity) this);
    }

    @Override
    public final void onDestroy() {
        if (bannerLayout != null) {
            IronSource.destroyBanner((IronSourceBannerLayout) bannerLayout);
        }
        super.onDestroy();
    }

    /**
     * The result list is made visible before the network check, so it shows on both paths.
     */
    public final void search(String query) {
        resultsRecycler.setVisibility(View.VISIBLE);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            JSONObject json = new JSONObject();
            // The body is a single field, for example {"query":"history"}; if put fails, the
            // request still goes out with the object as built.
            try {
                json.put("query", query);
            } catch (JSONException e) { // ignore
            }
            progressEnabled = false;
            progressBar.setVisibility(View.VISIBLE);
            // Touches are ignored until the reply arrives.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The reply is delivered to JsonResponseListener, which is bound to this activity.
            new JsonRequestTask("searchBooks.php", json, new JsonResponseListener(this, 8)).execute();
        } else {
            errorView.setVisibility(View.VISIBLE);
            // Showing a dialog on a finishing activity can fail, so only the toast appears in that
            // case.
            if (!this.isFinishing()) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setMessage("المرجو التأكد من الانترنت واعادة المحاولة");
                // Retry carries the same query so it can run again. Cancel and outside taps are
                // turned off, so the dialog can only be left through its two buttons.
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "حسنا", new SearchRetryListener(this, query, 1));
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "الرجوع", new SearchDialogListener(this, 0));
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }
            Toast.makeText(this, "يرجى الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.searchQuery = intent.getStringExtra("search");
        setContentView(R.layout.activity_search);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setOnClickListener(new SearchClickListener(this, 0));
        bannerLayout = IronSource.createBanner((Activity) this, (ISBannerSize) ISBannerSize.BANNER);
        ((RelativeLayout) findViewById(R.id.AdBannerLayout)).addView(bannerLayout);
        IronSource.loadBanner((IronSourceBannerLayout) bannerLayout, (String) "DefaultBanner");
        searchView = findViewById(R.id.searchView);
        errorView = findViewById(R.id.errorView);
        ImageView backButton = findViewById(R.id.back_search);
        backButton.setOnClickListener(
                new SearchClickListener(this, 1)
        );
        resultsRecycler = findViewById(R.id.rv_search);
        searchView.setOnQueryTextListener(
                new SearchQueryListener(this, 19)
        );
        // Submitting here hands the extra's text to SearchQueryListener as the screen opens.
        searchView.setQuery(this.searchQuery, true);
        // Same package check as the main screen: a mismatch with the joined parts throws a
        // NullPointerException, after the query above has already been submitted.
        if (getPackageName().compareTo(expectedPart1 + expectedPart2 + expectedPart3 + expectedPart4 + expectedPart5) != 0) {
            throw null;
        }
    }

}
