/*
 * Lazily created single ListenerHub of strings; the updaters notify it with keys such as
 * obdUpdateSuccess.
 */
package minerix.com.ebat.service.firmware;

public class UpdateEventBus extends ListenerHub<String> {
    private static UpdateEventBus instance;

    private UpdateEventBus(){

    }
    public static UpdateEventBus getInstance() {
        return instance==null?instance=new UpdateEventBus():instance;
    }
}
