/*
 * Handles taps on a row of the downloaded-files list. Each instance holds the adapter, the row
 * position and an action code fixed at bind time. Code 0 opens the file in ReadActivity and then
 * shows or preloads an interstitial ad; every other code asks for confirmation before handing the
 * delete to BookDialogListener.
 */
package library;

import android.content.Intent;
import android.view.View;

import com.zensavik.alkotob.ReadActivity;
import com.zensavik.alkotob.models.TitledUri;
import com.ironsource.mediationsdk.IronSource;

import app.listeners.BookDialogListener;
import app.listeners.DismissDialogListener;
import androidx.appcompat.app.AlertDialog;

public final class DownloadClickListener implements View.OnClickListener {

    public final int action;
    public final DownloadedAdapter adapter;
    public final int position;

    public DownloadClickListener(DownloadedAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The fields are copied to locals. The position is the one captured when the row was
        // bound, so it indexes adapter.files as the list stood then.
        int action = this.action;
        int position = this.position;
        DownloadedAdapter adapter = this.adapter;
        switch (action) {
            case 0:
                Intent intent = new Intent(adapter.context, ReadActivity.class);
                intent.putExtra("isFromApp", true);
                intent.putExtra("uri", ((TitledUri) adapter.files.get(position)).getUri().toString());
                adapter.fragment.startActivity(intent);
                // The ad is shown only if one is already loaded; otherwise a load is started so
                // that a later open can show it.
                if (IronSource.isInterstitialReady())
                    IronSource.showInterstitial("DefaultInterstitial");
                else
                    IronSource.loadInterstitial();
                break;
            case 1:
            default:
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                builder.setTitle("تأكيد الحذف!");
                builder.setPositiveButton("حذف", new BookDialogListener(position, 1, adapter));
                builder.setNegativeButton("إلغاء", new DismissDialogListener(5));
                builder.create().show();
        }
    }
}
