/*
 * Boolean payload event; its class alone identifies it to receivers.
 */
package minerix.com.ebat.event;

public class DiagnoseDataEvent extends BaseEvent<Boolean> {

    public DiagnoseDataEvent(Boolean data) {
        super(data);
    }
}
