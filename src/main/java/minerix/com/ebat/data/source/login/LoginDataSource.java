/*
 * Persists the login response in preferences, one key per field: account ids, power key, MQTT
 * connection settings, the controlled-device list as a JSON array, profile fields and the car
 * model. A singleton keeps a LoginResponseInfo in memory. saveData writes every key and then
 * caches the object, and getCacheData rebuilds the object from preferences when nothing is cached.
 * Each per-field save writes its key and patches the cache only if one exists. Power key, user id,
 * login id and the device list are read from the cache when it is present, while the profile and
 * car-model getters always return the preference value.
 */
package minerix.com.ebat.data.source.login;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.c.PrefsUtil;
import minerix.com.commonmodule.utils.JsonUtils;
import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.bean.json.DeviceInfo;
import minerix.com.ebat.bean.json.LoginResponseInfo;

public class LoginDataSource {
    /**
     * 登录类型，
     15 手机号+验证码，
     10 手机号+密码，
     20 微信，
     30 QQ，
     40 手势密码，
     50 loginID+powerkey
     **/
    public static final String LOGIN_TYPE_MOBILENO_VERIFICATIONCODE = "15";
    public static final String LOGIN_TYPE_MOBILENO_PASSWORD = "10";
    public static final String LOGIN_TYPE_WECHAT = "20";
    public static final String LOGIN_TYPE_QQ = "30";
    public static final String LOGIN_TYPE_GESTUREPASSWORD = "40";
    public static final String LOGIN_TYPE_LOGINID_POWERKEY = "50";

    /**
     * getDefaultDeviceInfo matches this against each device's isdefault field.
     */
    public static final String DEVICE_DEFAULT = "10"; // 手机默认使用的设备
    public static final String LOGINID_TO_MOBILE_LOGIN = "0";

    public static final String type_register = "15";
    public static final String type_forgetpassword = "25";

    public String index_url;

    /**
     * 手势密码设置状态
     * 10：已设置
     * 20：未设置
     */
    public static final String GESTURE_PWD_SET = "10";
    public static final String GESTURE_PWD_NOT_SET = "20";

    public static String response_bind_mobile_number = "请绑定手机号";
    public static String response_login_success = "登录成功";

    public static LoginDataSource INSTANCE;
    /**
     * Null until saveData or getCacheData fills it. The per-field save methods only update it when
     * it is non-null.
     */
    private LoginResponseInfo cacheData;

    private LoginDataSource() {
    }


    public static LoginDataSource getINSTANCE() {
        if (INSTANCE == null) {
            INSTANCE = new LoginDataSource();
        }
        return INSTANCE;
    }

    /**
     * 从本地存储读取数据转换为实体后返回
     */
    private LoginResponseInfo getLocalData() {
        // Key names here must stay identical to those in saveData, or a restored session loses
        // that field.
        LoginResponseInfo responseInfo = new LoginResponseInfo();
        responseInfo.setIndex_url(PrefsUtil.getString("index_url"));
        responseInfo.setUserid(PrefsUtil.getString("userid"));
        responseInfo.setPowerkey(PrefsUtil.getString("powerkey"));
        responseInfo.setMqtt_devname(PrefsUtil.getString("mqtt_devname"));
        responseInfo.setMqtt_clientid(PrefsUtil.getString("mqtt_clientid"));
        responseInfo.setMqtt_username(PrefsUtil.getString("mqtt_username"));
        responseInfo.setMqtt_password(PrefsUtil.getString("mqtt_password"));
        responseInfo.setMqtt_ip(PrefsUtil.getString("mqtt_ip"));
        responseInfo.setMqtt_port(PrefsUtil.getString("mqtt_port"));

        // The device list is the only field stored as JSON. Unlike getDeviceInfos, this path
        // passes the stored string to parseList without an empty check.
        String jsonArray = PrefsUtil.getString("control_devname");
        List<DeviceInfo> list = JsonUtils.parseList(jsonArray, DeviceInfo.class);
        responseInfo.setControl_devname(list);

        responseInfo.setLogin_id(PrefsUtil.getString("login_id"));
        responseInfo.setAuid_face(PrefsUtil.getString("auid_face"));
        responseInfo.setAuid_sex(PrefsUtil.getString("auid_sex"));
        responseInfo.setAuid_name(PrefsUtil.getString("auid_name"));
        responseInfo.setAuid_position(PrefsUtil.getString("auid_position"));
        responseInfo.setAuid_signature(PrefsUtil.getString("auid_signature"));
        responseInfo.setCarModelID(PrefsUtil.getString("carModelID"));
        responseInfo.setCarModelName(PrefsUtil.getString("carModelName"));
        return responseInfo;
    }

    /**
     * 保存数据到本地，并顺便保存了一份在缓存中
     */
    public void saveData(LoginResponseInfo responseInfo) {
        // Any exception, such as one from a null responseInfo, is printed and swallowed. Keys
        // written before the failure stay written, and cacheData is left unchanged because its
        // assignment comes last.
        try {
            PrefsUtil.commitString("index_url", responseInfo.getIndex_url());
            PrefsUtil.commitString("userid", responseInfo.getUserid());
            PrefsUtil.commitString("powerkey", responseInfo.getPowerkey());
            PrefsUtil.commitString("mqtt_devname", responseInfo.getMqtt_devname());
            PrefsUtil.commitString("mqtt_clientid", responseInfo.getMqtt_clientid());
            PrefsUtil.commitString("mqtt_username", responseInfo.getMqtt_username());
            PrefsUtil.commitString("mqtt_password", responseInfo.getMqtt_password());
            PrefsUtil.commitString("mqtt_ip", responseInfo.getMqtt_ip());
            PrefsUtil.commitString("mqtt_port", responseInfo.getMqtt_port());

            /**储存控车设备信息*/
            List<DeviceInfo> deviceInfos = responseInfo.getControl_devname();
            // saveDeviceInfos also pushes the list into the previously cached object if there is
            // one; that object is replaced at the end of this method.
            saveDeviceInfos(deviceInfos);

            PrefsUtil.commitString("login_id", responseInfo.getLogin_id());
            PrefsUtil.commitString("auid_face", responseInfo.getAuid_face());
            PrefsUtil.commitString("auid_sex", responseInfo.getAuid_sex());
            PrefsUtil.commitString("auid_name", responseInfo.getAuid_name());
            PrefsUtil.commitString("auid_position", responseInfo.getAuid_position());
            PrefsUtil.commitString("auid_signature", responseInfo.getAuid_signature());

            PrefsUtil.commitString("carModelID", responseInfo.getCarModelID());
            PrefsUtil.commitString("carModelName", responseInfo.getCarModelName());


            // Cached only after every key is written, so a failed save keeps the previous cache.
            this.cacheData = responseInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从缓存中或者本地存储中读出数据
     */
    public LoginResponseInfo getCacheData() {
        // The first call rebuilds the object from preferences. After that cacheData is never null,
        // even if nothing was ever saved, because getLocalData always returns a new object.
        if (cacheData == null) {
            cacheData = getLocalData();
        }
        return cacheData;
    }

    /**
     * Does not call getCacheData. Before anything fills the cache, the value comes straight from
     * preferences.
     */
    public String getPowerKey() {
        if(cacheData!=null)
            return cacheData.getPowerkey();
        else
            return PrefsUtil.getString("powerkey");
    }

    /**
     * Preferences are written first. If there is no cache, the next getCacheData picks the new
     * value up from preferences.
     */
    public void savePowerKey(String powerKey) {
        PrefsUtil.commitString("powerkey",powerKey);
        if(cacheData!=null)
            cacheData.setPowerkey(powerKey);
    }

    public String getUserId() {
        if(cacheData!=null)
            return cacheData.getUserid();
        else
            return PrefsUtil.getString("userid");
    }

    public void saveUserId(String userid) {
        PrefsUtil.commitString("userid",userid);
        if(cacheData!=null)
            cacheData.setUserid(userid);
    }

    public String getLoginId(){
        if(cacheData!=null)
            return cacheData.getLogin_id();
        else
            return PrefsUtil.getString("login_id");
    }

    public void saveLoginId(String loginId) {
        PrefsUtil.commitString("login_id",loginId);
        if(cacheData!=null)
            cacheData.setLogin_id(loginId);
    }

    /**
     * Returns the stored preference value whether or not a cache exists; saveFace keeps both in
     * step.
     */
    public String getFace() {
        if(cacheData!=null)
            cacheData.getAuid_face();
        return PrefsUtil.getString("auid_face");
    }

    public void saveFace(String face) {
        PrefsUtil.commitString("auid_face",face);
        if(cacheData!=null)
            cacheData.setAuid_face(face);
    }

    public String getSex(){
        if(cacheData!=null)
            cacheData.getAuid_sex();
        return PrefsUtil.getString("auid_sex");
    }

    public void saveSex(String sex) {
        PrefsUtil.commitString("auid_sex",sex);
        if(cacheData!=null)
            cacheData.setAuid_sex(sex);
    }

    public String getName(){
        if(cacheData!=null)
            cacheData.getAuid_name();
        return PrefsUtil.getString("auid_name");
    }

    public void saveName(String name) {
        PrefsUtil.commitString("auid_name",name);
        if(cacheData!=null)
            cacheData.setAuid_name(name);
    }


    public String getPosition(){
        if(cacheData!=null)
            cacheData.getAuid_position();
        return PrefsUtil.getString("auid_position");
    }

    public void savePosition(String position) {
        PrefsUtil.commitString("auid_position",position);
        if(cacheData!=null)
            cacheData.setAuid_position(position);
    }



    public String getSignature() {
        if(cacheData!=null)
            cacheData.getAuid_signature();
        return PrefsUtil.getString("auid_signature");
    }

    public void saveSignature(String signature){
        PrefsUtil.commitString("auid_signature",signature);
        if(cacheData!=null)
            cacheData.setAuid_signature(signature);
    }

    /**
     * Like getFace, the result always comes from preferences under "carModelID".
     */
    public String getCarModelId() {
        if(null != cacheData){
            cacheData.getCarModelID();
        }
        return PrefsUtil.getString("carModelID");
    }

    public void saveCarModelId(String carModelId) {
        PrefsUtil.commitString("carModelID",carModelId);
        if(null != cacheData){
            cacheData.setCarModelID(carModelId);
        }
    }

    public String getCarModelName() {
        if(null != cacheData){
            cacheData.getCarModelName();
        }
        return PrefsUtil.getString("carModelName");
    }

    public void saveCarModelName(String carModelName) {
        PrefsUtil.commitString("carModelName",carModelName);
        if(null != cacheData){
            cacheData.setCarModelName(carModelName);
        }
    }

    /**
     * 储存设备列表信息
     */
    public void saveDeviceInfos(List<DeviceInfo> deviceInfos) {
        // The serialized list replaces the whole stored array. When a cache exists, the cache
        // receives the same list object that was passed in.
        String jsonArray = JsonUtils.toJson3(deviceInfos);
        LogUtils.debug("List<DeviceInfo>-----jsonArray------------>" + jsonArray);
        PrefsUtil.commitString("control_devname", jsonArray);

        if(cacheData!=null){
            cacheData.setControl_devname(deviceInfos);
        }
    }

    /**
     * 获取设备列表信息
     */
    public List<DeviceInfo> getDeviceInfos() {
        // With a cache present, the list comes from it. Without one, the stored JSON is parsed on
        // every call, and empty or missing JSON gives null. This path never fills cacheData.
        if(cacheData!=null){
            return cacheData.getControl_devname();
        }else{
            String jsonArray = PrefsUtil.getString("control_devname");
            if (TextUtils.isEmpty(jsonArray)) {
                return null;
            }
            List<DeviceInfo> list = JsonUtils.parseList(jsonArray, DeviceInfo.class);
            return list;
        }
    }

    /**
     * 获取PDID为108的设备
     */
    public List<DeviceInfo> getSpaceCupDeviceInfos(){
        // Never returns null: a missing device list gives an empty list. Example: devices with
        // pdid 108, 101 and 108 give a two-element list in their original order.
        List<DeviceInfo> spaceCupList =  new ArrayList<>();

        List<DeviceInfo> deviceInfos = getDeviceInfos();
        if(deviceInfos ==null){
            return spaceCupList;
        }

        for(DeviceInfo deviceInfo:deviceInfos){
            if(TextUtils.equals(deviceInfo.getPdid(), "108")){
                spaceCupList.add(deviceInfo);
            }
        }
        return spaceCupList;
    }

    /**
     * 获取默认设备
     */
    public DeviceInfo getDefaultDeviceInfo() {
        // Only pdid "108" devices are searched, and the first whose isdefault equals "10" is
        // returned. A default device with another pdid is never returned, and null means none
        // matched.
        List<DeviceInfo> spaceCupList = getSpaceCupDeviceInfos();
        for(DeviceInfo deviceInfo:spaceCupList){
            if(TextUtils.equals(deviceInfo.getIsdefault(), LoginDataSource.DEVICE_DEFAULT)){
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * Static helper that goes through the singleton and compares devsn exactly with
     * TextUtils.equals. A null sn therefore matches only a device whose devsn is also null.
     */
    public static boolean hasSN(String sn) {
        List<DeviceInfo> deviceInfos = getINSTANCE().getDeviceInfos();
        if (deviceInfos == null) {
            return false;
        }
        for (DeviceInfo deviceInfo : deviceInfos) {
            if (TextUtils.equals(deviceInfo.getDevsn(), sn)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清除用户相关信息
     */
    public void clearLoginInfo(){
        // Only the three identity keys are reset, to empty strings rather than removed. MQTT
        // settings, profile fields and the device list stay in preferences and in the cache.
        getINSTANCE().saveUserId("");
        getINSTANCE().savePowerKey("");
        getINSTANCE().saveLoginId("");
    }
}
