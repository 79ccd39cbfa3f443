// Stands in for profileinstaller's DiagnosticsCallback.
package diagnostics;

public interface DiagnosticsCallback {
    void logCompressedProfile();

    void onResultReceived(int code, Object data);
}
