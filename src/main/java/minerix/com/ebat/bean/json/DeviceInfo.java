/*
 * Describes a device entry with a serial, a name, a custom name, a default marker and a pdid, all
 * held as strings. One constructor sets only devname; the other sets nothing.
 */
package minerix.com.ebat.bean.json;

public class DeviceInfo {
    /**
     * Sets only devname; every other field stays null.
     */
    public DeviceInfo(String devname) {
        this.devname = devname;
    }

    public DeviceInfo() {
    }

    private String devsn;
    private String devname;
    private String diyname;
    /**
     * A String rather than a boolean, so callers must compare its text.
     */
    private String isdefault;
    private String pdid;

    public String getDevname() {
        return devname;
    }

    public String getDevsn() {
        return devsn;
    }

    public String getDiyname() {
        return diyname;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public String getPdid() {
        return pdid;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public void setDevsn(String devsn) {
        this.devsn = devsn;
    }

    public void setDiyname(String diyname) {
        this.diyname = diyname;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public void setPdid(String pdid) {
        this.pdid = pdid;
    }
}
