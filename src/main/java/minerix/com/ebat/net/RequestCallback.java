/*
 * Receives the raw outcome: an exception or the body string, with the request id.
 */
package minerix.com.ebat.net;

public interface RequestCallback {
    void onError(Exception e, int id);
    void onSuccess(String response, int id);
}
