/*
 * Holds a login result as plain data: a user id, powerkey, car model id and name, the MQTT
 * connection values, profile fields, an index URL, a login id and a list of DeviceInfo. Every
 * accessor only stores or returns its field, with no checks. Connection values such as the port
 * stay as text, so any numeric use needs parsing by the caller. toString is not overridden, so
 * printing the object shows only the class name and hash, not the password or other values.
 */
package minerix.com.ebat.bean.json;

import java.util.List;

public class LoginResponseInfo {
    private String userid;
    private String powerkey;
    private String carModelID;
    /**
     * The six mqtt_* fields belong together: client id, password, username, device name, IP and
     * port. Each one is set on its own, so a partly filled set is possible.
     */
    private String mqtt_clientid;
    private String mqtt_password;
    private String mqtt_username;
    private String mqtt_devname;
    private String mqtt_ip;
    /**
     * The car model name and id are stored separately, and nothing keeps them consistent.
     */
    private String carModelName;
    private String mqtt_port;
    private String auid_face;
    private String auid_sex;
    private String auid_position;
    private String auid_name;
    private String index_url;
    private String auid_signature;
    private String login_id;
    /**
     * Despite its name, this holds DeviceInfo objects, not names. It is null until set.
     */
    private List<DeviceInfo> control_devname;

    public String getAuid_face() {
        return auid_face;
    }

    public String getAuid_name() {
        return auid_name;
    }

    public String getAuid_position() {
        return auid_position;
    }

    public String getAuid_sex() {
        return auid_sex;
    }

    public String getAuid_signature() {
        return auid_signature;
    }

    public String getCarModelID() {
        return carModelID;
    }

    public String getCarModelName() {
        return carModelName;
    }

    /**
     * Returns the stored list itself rather than a copy, so callers edit the same list.
     */
    public List<DeviceInfo> getControl_devname() {
        return control_devname;
    }

    public String getIndex_url() {
        return index_url;
    }

    public String getLogin_id() {
        return login_id;
    }

    public String getMqtt_clientid() {
        return mqtt_clientid;
    }

    public String getMqtt_devname() {
        return mqtt_devname;
    }

    public String getMqtt_ip() {
        return mqtt_ip;
    }

    public String getMqtt_password() {
        return mqtt_password;
    }

    public String getMqtt_port() {
        return mqtt_port;
    }

    public String getMqtt_username() {
        return mqtt_username;
    }

    public String getPowerkey() {
        return powerkey;
    }

    public String getUserid() {
        return userid;
    }

    public void setAuid_face(String auid_face) {
        this.auid_face = auid_face;
    }

    public void setAuid_name(String auid_name) {
        this.auid_name = auid_name;
    }

    public void setAuid_position(String auid_position) {
        this.auid_position = auid_position;
    }

    public void setAuid_sex(String auid_sex) {
        this.auid_sex = auid_sex;
    }

    public void setAuid_signature(String auid_signature) {
        this.auid_signature = auid_signature;
    }

    public void setCarModelID(String carModelID) {
        this.carModelID = carModelID;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    /**
     * Keeps the caller's list by reference.
     */
    public void setControl_devname(List<DeviceInfo> control_devname) {
        this.control_devname = control_devname;
    }

    public void setIndex_url(String index_url) {
        this.index_url = index_url;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public void setMqtt_clientid(String mqtt_clientid) {
        this.mqtt_clientid = mqtt_clientid;
    }

    public void setMqtt_devname(String mqtt_devname) {
        this.mqtt_devname = mqtt_devname;
    }

    public void setMqtt_ip(String mqtt_ip) {
        this.mqtt_ip = mqtt_ip;
    }

    public void setMqtt_password(String mqtt_password) {
        this.mqtt_password = mqtt_password;
    }

    public void setMqtt_port(String mqtt_port) {
        this.mqtt_port = mqtt_port;
    }

    public void setMqtt_username(String mqtt_username) {
        this.mqtt_username = mqtt_username;
    }

    public void setPowerkey(String powerkey) {
        this.powerkey = powerkey;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
