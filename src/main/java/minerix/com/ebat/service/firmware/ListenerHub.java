/*
 * Holds listeners for events of one payload type and calls each of them in the order they were
 * added. A listener added twice is called twice, and removeListener drops one of those entries.
 */
package minerix.com.ebat.service.firmware;

import java.util.ArrayList;
import java.util.List;

public class ListenerHub<T> {

    private List<Listener<T>> listeners = new ArrayList<>();

    public void addListener(Listener<T> listener){
        listeners.add(listener);
    }

    public void removeListener(Listener<T> listener){
        listeners.remove(listener);
    }

    public void notifyListeners(String event,T t){
        for (Listener<T> listener:listeners){
            listener.onEvent(event,t);
        }
    }

    public interface Listener<T>{
        void onEvent(String event,T t);
    }
}
