// Stand-in for android-pdf-viewer's UriSource: a document behind a content or file URI.
package source;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class UriSource implements DocumentSource {
    private final Uri uri;

    public UriSource(Uri uri, int kind) {
        this.uri = uri;
    }

    @Override
    public InputStream open(Context context) throws IOException {
        return context.getContentResolver().openInputStream(uri);
    }
}
