/*
 * A null result always arrives with success set to false.
 */
package app.network;

/** Receives a JsonRequestTask's reply: the body, and whether the request got one. */
public interface JsonResponseCallback {
    void onResponse(String result, boolean success);
}
