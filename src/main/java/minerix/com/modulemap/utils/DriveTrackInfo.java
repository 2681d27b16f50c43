package minerix.com.modulemap.utils;

/**
 * One point of a drive track (type 31), as the server lists them.
 */
public class DriveTrackInfo {
    private String longitude;
    private String latitude;
    private String addtime;

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getAddtime() {
        return addtime;
    }
}
