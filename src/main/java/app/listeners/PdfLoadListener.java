/*
 * Hides the reader's progress bar when the PDF viewer reports the document loaded, whatever the
 * mode or page count.
 */
package app.listeners;

import android.view.View;

import listener.OnLoadCompleteListener;

public final class PdfLoadListener implements OnLoadCompleteListener {
    public final int mode;
    public final PdfLoadTask task;

    public PdfLoadListener(PdfLoadTask task, int mode) {
        super();
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void loadComplete(int pages) {
        task.activity.progressBar.setVisibility(View.GONE);
    }
}
