/*
 * Describes one picture record: an id, a URL, latitude, longitude, an add time and a source, all
 * as strings. Coordinates and times stay as text, so any parsing or conversion is up to the
 * caller.
 */
package minerix.com.ebat.bean.json;

public class PicData {

    private String iid_id;
    private String iid_url;
    /**
     * Latitude and longitude have separate setters, so either one can be set without the other.
     */
    private String iid_latitude;
    private String iid_add_time;
    private String iid_source;
    private String iid_longitude;

    public String getIid_add_time() {
        return iid_add_time;
    }

    public String getIid_id() {
        return iid_id;
    }

    public String getIid_latitude() {
        return iid_latitude;
    }

    public String getIid_longitude() {
        return iid_longitude;
    }

    public String getIid_source() {
        return iid_source;
    }

    public String getIid_url() {
        return iid_url;
    }

    public void setIid_add_time(String iid_add_time) {
        this.iid_add_time = iid_add_time;
    }

    public void setIid_id(String iid_id) {
        this.iid_id = iid_id;
    }

    public void setIid_latitude(String iid_latitude) {
        this.iid_latitude = iid_latitude;
    }

    public void setIid_longitude(String iid_longitude) {
        this.iid_longitude = iid_longitude;
    }

    public void setIid_source(String iid_source) {
        this.iid_source = iid_source;
    }

    public void setIid_url(String iid_url) {
        this.iid_url = iid_url;
    }
}
