/*
 * Observable that broadcasts change events to its observers, identifying each event only by its
 * class name.
 */
package minerix.com.ebat.callback;

import java.util.Observable;

public class StateNotifier extends Observable {

    public interface ChangeEvent {

    }

    public void notifyChange(ChangeEvent changeEvent) {
        // Observable delivers nothing from notifyObservers unless setChanged is called first.
        setChanged();
        notifyObservers(changeEvent.getClass().getName());
    }

}
