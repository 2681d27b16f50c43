/*
 * Holds app-level settings as plain strings: a URL domain, Android and iOS version strings, a
 * WeChat login app id and secret, and an app URL. Nothing is parsed or compared here, so any
 * version check belongs to the caller.
 */
package minerix.com.ebat.bean.json;

public class AppBaseInfo {
    /**
     * Starts with a capital letter; the setter's lowercase parameter assigns it without this.
     */
    private String UrlDomain;
    private String appversion_android;
    private String appversion_ios;
    private String login_weixin_appid;
    /**
     * toString is not overridden, so printing the object shows the class name and hash rather than
     * these values.
     */
    private String login_weixin_appsecret;
    private String appurl;

    public String getAppurl() {
        return appurl;
    }

    public String getAppversion_android() {
        return appversion_android;
    }

    public String getAppversion_ios() {
        return appversion_ios;
    }

    public String getLogin_weixin_appid() {
        return login_weixin_appid;
    }

    public String getLogin_weixin_appsecret() {
        return login_weixin_appsecret;
    }

    public String getUrlDomain() {
        return UrlDomain;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public void setAppversion_android(String appversion_android) {
        this.appversion_android = appversion_android;
    }

    public void setAppversion_ios(String appversion_ios) {
        this.appversion_ios = appversion_ios;
    }

    public void setLogin_weixin_appid(String login_weixin_appid) {
        this.login_weixin_appid = login_weixin_appid;
    }

    public void setLogin_weixin_appsecret(String login_weixin_appsecret) {
        this.login_weixin_appsecret = login_weixin_appsecret;
    }

    public void setUrlDomain(String urlDomain) {
        UrlDomain = urlDomain;
    }
}
