package app.listeners;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.zensavik.alkotob.ReadActivity;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import app.callbacks.JsonResponseListener;
import request.ImageRequest;
import scroll.DefaultScrollHandle;
import source.StreamSource;

/**
 * Opens pdfUrl in the background and hands the stream to the PDF configurator in onPostExecute.
 * streams[0] carries the opened stream between the two.
 */
public final class PdfLoadTask extends AsyncTask {
    public final ReadActivity activity;
    public final InputStream[] streams;

    public PdfLoadTask(ReadActivity activity, InputStream[] streams) {
        super();
        this.activity = activity;
        this.streams = streams;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // On IOException the trace is printed and streams[0] keeps its prior value, null as the
        // activity passes it, which onPostExecute reports.
        try {
            this.streams[0] = new URL(this.activity.pdfUrl).openStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        super.onPostExecute(result);
        ReadActivity activity = this.activity;
        // A book that could not be opened is reported instead of handed to the viewer.
        if (this.streams[0] == null) {
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, JsonResponseListener.PROBLEM, Toast.LENGTH_SHORT).show();
            return;
        }

        // Both branches set the same options and pass activity.lastPage as defaultPage. Only the night
        // branch sets nightMode and uses listener mode 0.
        if (activity.nightMode) {
            PDFView pdfView = activity.pdfView;
            InputStream stream = this.streams[0];
            ImageRequest configurator = new ImageRequest(pdfView, new StreamSource(stream));
            configurator.annotationRendering = true;
            configurator.listener = new PdfLoadListener(this, 0);
            configurator.password = null;
            configurator.defaultPage = activity.lastPage;
            configurator.scrollHandle = new DefaultScrollHandle(activity);
            configurator.nightMode = true;
            configurator.load();
        } else {
            PDFView pdfView = activity.pdfView;
            InputStream stream = this.streams[0];
            ImageRequest configurator = new ImageRequest(pdfView, new StreamSource(stream));
            configurator.annotationRendering = true;
            configurator.listener = new PdfLoadListener(this, 1);
            configurator.password = null;
            configurator.defaultPage = activity.lastPage;
            configurator.scrollHandle = new DefaultScrollHandle(activity);
            configurator.load();
        }
    }
}
