/*
 * Sends one JSON POST on a background thread and delivers the body to its callback on the main
 * thread. doInBackground writes params as UTF-8 JSON and reads the reply. It returns null on a
 * non-200 status or any I/O error. onPostExecute turns null into success false.
 */
package app.network;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/** POSTs params as JSON to baseUrl + endpoint and hands the reply body to the callback. */
public class JsonRequestTask extends AsyncTask<Void, Void, String> {
    /** The book server's address: this machine unless the start command or a test sets it. */
    public static String baseUrl = "http://127.0.0.1:8080/";
    public final String endpoint;
    public final JSONObject params;
    public final JsonResponseCallback callback;

    public JsonRequestTask(String endpoint, JSONObject params, JsonResponseCallback callback) {
        this.endpoint = endpoint;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + endpoint).openConnection();
            // Connecting may take up to 10 s and each read may wait up to 20 s before an
            // IOException ends the request as a failure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // setDoOutput makes the request a POST so the body can be written.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 counts as failure, and its body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream; the buffer is never empty, so the loop stops
                // only then.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8, matching the charset declared for the request.
            return body.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // success is exactly result != null, so callers can check either one.
        callback.onResponse(result, result != null);
    }
}
