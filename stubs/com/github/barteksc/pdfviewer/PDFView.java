// Stand-in for android-pdf-viewer's PDFView (its PDFium renderer is Android-only): reads the document, keeps page and night mode, draws no page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import request.ImageRequest;

public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private int currentPage;
    private boolean nightMode;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    /** Reads the request's document, counts its pages and opens it at the default page. */
    public void load(ImageRequest request) {
        int count = 0;
        try (InputStream in = request.source.open(getContext())) {
            String text = new String(in.readAllBytes(), "ISO-8859-1");
            if (!text.startsWith("%PDF-")) throw new IllegalArgumentException("not a PDF");
            // Pages are counted by matching page objects in the raw text, not by opening the
            // document with PDFium as android-pdf-viewer does.
            for (Matcher m = PAGE.matcher(text); m.find(); ) count++;
        } catch (Exception e) {
            Log.e("PDFView", "load pdf error", e);
            return;
        }
        if (request.pages != null) count = request.pages.length;
        currentPage = Math.max(0, Math.min(request.defaultPage, count - 1));
        nightMode = request.nightMode;
        if (request.scrollHandle != null) request.scrollHandle.setupLayout(this, currentPage + 1);
        if (request.listener != null) request.listener.loadComplete(count);
        loadPages();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Redraws the pages: here only the paper colour of the current mode. */
    public void loadPages() {
        // Only the background colour changes here; android-pdf-viewer's loadPages renders the
        // visible parts of the pages.
        setBackgroundColor(nightMode ? Color.BLACK : Color.WHITE);
    }
}
