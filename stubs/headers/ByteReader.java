// Stands in for Glide's image-header Reader (package-private there).
package headers;

import java.io.IOException;

public interface ByteReader {
    int getUInt16() throws IOException;

    short getUInt8() throws IOException;

    long skip(long total) throws IOException;
}
