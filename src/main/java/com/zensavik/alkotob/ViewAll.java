/*
 * Lists the books of one category. The category comes from intent extras, and the screen carries
 * an IronSource banner. onCreate shows the progress bar and schedules loadBooks two seconds later.
 * When connected, loadBooks posts isCat, booksCatRef and booksCat to getAllBooks.php and hands the
 * reply to JsonResponseListener. Otherwise it reveals errorView, shows a dialog that cannot be
 * dismissed without a choice, and toasts a message. The public fields leave the list state
 * reachable from outside the activity.
 */
package com.zensavik.alkotob;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.CloseScreenListener;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import app.callbacks.JsonResponseListener;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.network.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.ViewAllDialogListener;

import app.ui2.BookListAdapter;

public class ViewAll extends AppCompatActivity {
    public ArrayList items;
    public RelativeLayout errorView;
    public BookListAdapter adapter;
    public TextView title;
    public RecyclerView rv;
    public Intent intent;
    public String bookCat;
    public int bookCatRef;
    public boolean isCat;
    public ProgressBar progressBar;
public IronSourceBannerLayout bannerLayout = null;
    public String categoryName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
final RelativeLayout AdBannerLayout = findViewById(R.id.AdBannerLayout);
        bannerLayout = IronSource.createBanner(this,ISBannerSize.BANNER);
        AdBannerLayout.addView(bannerLayout);
        IronSource.loadBanner(bannerLayout, "DefaultBanner");
        // initialize books Attributes
        intent = getIntent();
        bookCat = intent.getStringExtra("booksCat");
        // Absent extras default to 0 for the category reference and false for isCat, and those
        // defaults are what loadBooks sends.
        bookCatRef = intent.getIntExtra("booksCatRef", 0);
        isCat = intent.getBooleanExtra("isCat", false);
        intent.getBooleanExtra("query", false);
        categoryName = intent.getStringExtra("name");
        String path = intent.getStringExtra("path");
        String orderBy = intent.getStringExtra("orderBy");
        String order = intent.getStringExtra("eqto");

        progressBar = findViewById(R.id.progressBar);
        errorView = findViewById(R.id.errorView);

        title = findViewById(R.id.content_title);
        rv = findViewById(R.id.allrv);

        ImageView back = findViewById(R.id.back_all);
        back.setOnClickListener(new CloseScreenListener(this, 5));

        title.setText(categoryName);

        // The fully qualified name is needed because this package has its own class named View,
        // which the simple name would otherwise resolve to.
        progressBar.setVisibility(android.view.View.VISIBLE);
        // loadBooks runs on the main thread 2000 ms later. It does not check whether the activity
        // has finished before sending the request.
        new Handler().postDelayed(this::loadBooks, 2000);
    }

    public final void loadBooks() {
        //Checking internet
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            JSONObject Params = new JSONObject();
            try {
                // The three keys are sent together. booksCat may be null when the extra was
                // absent.
                Params.put("isCat", isCat);
                Params.put("booksCatRef", bookCatRef);
                Params.put("booksCat", bookCat);

                // Go Online
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonResponseListener deliver = new JsonResponseListener(this, 10);
            JsonRequestTask jr = new JsonRequestTask("getAllBooks.php", Params, deliver);
            jr.execute();

        } else { // loading failure with error message
            errorView.setVisibility(android.view.View.VISIBLE);
            // The dialog is shown only while the activity is not finishing, because showing a
            // dialog on a finishing activity can fail with a window token error.
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                AlertDialog dialog = builder.create();
                dialog.setMessage("المرجو التأكد من الانترنت واعادة المحاولة");
                // Both buttons share ViewAllDialogListener, and the second argument selects the
                // action: 0 for the positive button, 1 for the negative one.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "حسنا", new ViewAllDialogListener(this, 0));
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "الرجوع", new ViewAllDialogListener(this, 1));
                // With cancel and outside-touch dismissal both disabled, the dialog closes only
                // through one of its two buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            // The toast appears even when the dialog was skipped because the activity is
            // finishing.
            Toast.makeText(ViewAll.this, "يرجى الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onDestroy() {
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
