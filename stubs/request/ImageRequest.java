// Stand-in for android-pdf-viewer's PDFView.Configurator: collects the load options, load() hands them to the view.
package request;

import com.github.barteksc.pdfviewer.PDFView;

import listener.OnLoadCompleteListener;
import scroll.DefaultScrollHandle;
import source.DocumentSource;

public class ImageRequest {
    public final PDFView view;
    public final DocumentSource source;
    public int[] pages;
    public OnLoadCompleteListener listener;
    public String password;
    public int defaultPage;
    public DefaultScrollHandle scrollHandle;
    public boolean annotationRendering;
    public boolean nightMode;

    public ImageRequest(PDFView view, DocumentSource source) {
        this.view = view;
        this.source = source;
    }

    public void load() {
        view.load(this);
    }
}
