// Stands in for an image loader's resource transcoder.
package transcode;

public interface Transcoder {
}
