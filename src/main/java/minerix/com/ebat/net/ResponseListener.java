/*
 * Receives a message string or a whole ResponseHandler.
 */
package minerix.com.ebat.net;

public interface ResponseListener {
    void onMessage(String message);
    void onResponse(ResponseHandler responseHandler);
}
