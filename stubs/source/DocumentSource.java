// Stand-in for android-pdf-viewer's DocumentSource: where a document's bytes come from.
package source;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public interface DocumentSource {
    InputStream open(Context context) throws IOException;
}
