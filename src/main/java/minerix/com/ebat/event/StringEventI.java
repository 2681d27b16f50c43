/*
 * String payload event with no members beyond those of BaseEvent.
 */
package minerix.com.ebat.event;

public class StringEventI extends BaseEvent<String> {
    public StringEventI(String data) {
        super(data);
    }
}
