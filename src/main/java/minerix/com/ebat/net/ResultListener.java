/*
 * Routes transport errors through handle, which by default calls onError; server-side failures
 * call onError directly.
 */
package minerix.com.ebat.net;

public abstract class ResultListener<T> {

    public void handle(ResponseHandler handler) {
        onError(handler);
    }

    public abstract void onError(ResponseHandler handler);

    public abstract void onSuccess(ResponseHandler<T> handler);
}
