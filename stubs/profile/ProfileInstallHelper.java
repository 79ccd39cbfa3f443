// Stands in for profileinstaller's diagnostics holder: results go to the log.
package profile;

import android.util.Log;

import diagnostics.DiagnosticsCallback;

public class ProfileInstallHelper {
    public static DiagnosticsCallback diagnostics = new DiagnosticsCallback() {
        @Override
        public void logCompressedProfile() {
            Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
        }

        @Override
        public void onResultReceived(int code, Object data) {
            Log.d("ProfileInstaller", "result " + code + (data == null ? "" : ": " + data));
        }
    };
}
