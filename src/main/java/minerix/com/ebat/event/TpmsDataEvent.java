/*
 * Generic event whose payload type is chosen by each sender.
 */
package minerix.com.ebat.event;

public class TpmsDataEvent<T> extends BaseEvent<T> {
    public TpmsDataEvent(T data) {
        super(data);
    }
}
