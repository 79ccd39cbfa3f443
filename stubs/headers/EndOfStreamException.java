// Stands in for Glide's Reader.EndOfFileException (package-private there).
package headers;

import java.io.IOException;

public class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
