// Stand-in for android-pdf-viewer's InputStreamSource: a document read from an open stream.
package source;

import android.content.Context;

import java.io.InputStream;

public class StreamSource implements DocumentSource {
    private final InputStream stream;

    public StreamSource(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public InputStream open(Context context) {
        return stream;
    }
}
