/*
 * Handles the reader's buttons. Mode 0 toggles night mode on the PDF view. Any other mode saves
 * the current page to the default shared preferences, shows or loads an interstitial, and shows a
 * toast with the saved page number.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.zensavik.alkotob.ReadActivity;
import com.ironsource.mediationsdk.IronSource;

public final class ReadActivityClickListener implements View.OnClickListener {

    public final int mode;
    public final ReadActivity activity;

    public ReadActivityClickListener(ReadActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ReadActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Toggles night mode. pdfView.loadPages() runs after each setNightMode call, and nightMode
                // records the state just set.
                if (activity.nightMode) {
                    activity.pdfView.setNightMode(false);
                    activity.pdfView.loadPages();
                    activity.nightMode = false;
                } else {
                    activity.pdfView.setNightMode(true);
                    activity.pdfView.loadPages();
                    activity.nightMode = true;
                }
                break;
            default:
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                // The key is "lastPage" followed by the remote URL for an online book, or by the
                // file Uri for a local one, so each book keeps its own entry.
                if (activity.isOnline) {
                    editor.putInt("lastPage" + activity.pdfUrl, activity.pdfView.getCurrentPage());
                } else {
                    editor.putInt("lastPage" + activity.fileUri, activity.pdfView.getCurrentPage());
                }
                // apply() writes in the background and reports no failure to this code.
                editor.apply();
                if (!IronSource.isInterstitialReady()) {
                    IronSource.loadInterstitial();
                } else {
                    IronSource.showInterstitial("DefaultInterstitial");
                }
                // getCurrentPage counts from zero, so index 4 is shown as page 5. The literal 0 is
                // Toast.LENGTH_SHORT.
                Toast.makeText(activity, "تم حفظ الصفحة " + (activity.pdfView.getCurrentPage() + 1), 0).show();
                break;
        }
    }
}
