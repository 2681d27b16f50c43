/*
 * Chooses the base URLs for the user API and the AppH5 API, switching between a formal set and a
 * test set by a flag kept in preferences. A single lazily created instance owns one UrlModeSwitch.
 * getApiUrl and getAppH5Url ask that switch on every call, so a toggle takes effect on the next
 * URL read. The switch loads its flag from the store on first use, defaulting to formal, and
 * writes every change back, so the choice survives restarts.
 */
package minerix.com.commonmodule.c;

/**
 * API配置
 */
public class ApiConfig {


    private UrlModeSwitch envSwitch = new UrlModeSwitch();

    private static class InstanceHolder {

        /**
         * INSTANCE is built the first time getInstance touches this holder, and class loading
         * makes that one-time setup thread-safe.
         */
        private static final ApiConfig INSTANCE = new ApiConfig();
    }

    public static final ApiConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ApiConfig() {
    }

    public static void toggleUrlMode() {
        ApiConfig.getInstance().getEnvSwitch().toggle();
    }

    /**
     * The prompt offers the opposite of the current mode: in formal mode it asks whether to switch
     * to test.
     */
    public static String getSwitchPrompt() {
        if (getInstance().getEnvSwitch().isFormalUrl()) {
            return "是否要切换到测试模式";
        } else {
            return "是否要切换到正式模式";
        }
    }

    /**
     * 正式服API
     */
    private static final String apiFormalUrl = "http://apiv3.alluser.prod.example:30038/api/alluser/v1/";


    /**
     * 开发服API
     */
    private static final String apiTestUrl = "http://apiv3.alluser.test.example:30038/api/alluser/v1/";


    /**
     * 正式服AppH5接口
     */
    private static final String appH5FormalUrl = "http://apiv3.apph5.iot.prod.example:30036/api/apph5/v1/";

    /**
     * 测试服AppH5接口
     */
    private static final String appH5TestUrl = "http://apiv3.apph5.iot.test.example:30036/api/apph5/v1/";

    public String getApiUrl(){
        if (this.envSwitch.isFormalUrl()){
            return at(apiFormalUrl);
        } else {
            return at(apiTestUrl);
        }
    }

    public String getAppH5Url(){
        if (this.envSwitch.isFormalUrl()){
            return at(appH5FormalUrl);
        } else {
            return at(appH5TestUrl);
        }
    }

    /**
     * The system property "ebat.server" (e.g. http://127.0.0.1:8080), when set, takes the place of
     * the scheme, host and port of every base; the paths stay.
     */
    private static String at(String url) {
        String server = System.getProperty("ebat.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    public UrlModeSwitch getEnvSwitch(){

        return this.envSwitch;
    }

    /**
     * 正式服和测试服的开关,默认为正式服.
     */
    public class UrlModeSwitch {

        /**
         * A Boolean rather than a boolean, so null can mean the flag has not yet been read from
         * preferences.
         */
        private Boolean formalUrl;

        public UrlModeSwitch() {
            this.formalUrl = null;
        }

        private void toggle() {
            if (isFormalUrl()) {
                setFormalUrl(false);
            } else {
                setFormalUrl(true);
            }
        }

        public boolean isFormalUrl() {
            if (this.formalUrl == null) {
                // The key spelling "isFomalUrl" must match the one setFormalUrl writes, or the
                // saved mode would not be found and formal would be used.
                this.formalUrl = PrefsUtil.getStore().getBoolean("isFomalUrl", true);
            }
            return formalUrl;
        }

        public void setFormalUrl(boolean isFormalUrl) {
            this.formalUrl = isFormalUrl;
            PrefsUtil.setBoolean("isFomalUrl", isFormalUrl);
        }
    }
}
