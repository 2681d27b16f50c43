package minerix.com.ebat.service.firmware;

/**
 * Hands the OBD module's firmware version, as read from the device, to the listeners (the OBD
 * update page).
 */
public class VersionStore extends ListenerHub<String> {

    private static VersionStore instance;

    private VersionStore() {
    }

    public static VersionStore getInstance() {
        if (instance == null) {
            instance = new VersionStore();
        }
        return instance;
    }

    public void save(String event, String version) {
        notifyListeners(event, version);
    }
}
