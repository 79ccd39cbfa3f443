package app.network;

/** Receives a JsonRequestTask's reply: the body, and whether the request got one. */
public interface JsonResponseCallback {
    void b(String result, boolean success);
}
