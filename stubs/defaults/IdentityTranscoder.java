// Stands in for an image loader's unit transcoder, which hands a resource on unchanged.
package defaults;

import transcode.Transcoder;

public final class IdentityTranscoder implements Transcoder {
    public static final IdentityTranscoder INSTANCE = new IdentityTranscoder();
}
