/*
 * Static entry points for the app's server calls. Each public method packs its arguments into a
 * Runnable task and passes it to HttpClient.execute. When the task runs, it reads the server time
 * from MyApplication and builds a signed request subclass with a fixed word code. It then pairs
 * that request with a response handler that parses into the listener's type, and sends both
 * through requestQueue.execute, which forwards to RequestExecutor. getServerTime is the exception:
 * it sends an EmptyRequest straight through executeRequest without a task.
 */
package minerix.com.ebat.net.http.request;

import android.location.Location;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import common.core.http.client.HttpClient;
import minerix.com.ebat.activities.user_info.ProfileRequest;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.ControlDevName;
import minerix.com.ebat.bean.QuerySuggestMessageBean;
import minerix.com.ebat.bean.QuerySuggestMessageDetailParams;
import minerix.com.ebat.bean.QuerySuggestParams;
import minerix.com.ebat.bean.ShareDataResponeBean;
import minerix.com.ebat.bean.SuggestMessageDetail;
import minerix.com.ebat.bean.SuggestMessageParams;
import minerix.com.ebat.bean.UpLoadShareParams;
import minerix.com.ebat.bean.json.AccountBindInfo;
import minerix.com.ebat.bean.json.AppBaseInfo;
import minerix.com.ebat.bean.json.HardWareVersionInfo;
import minerix.com.ebat.bean.json.LikeInfo;
import minerix.com.ebat.bean.json.LoginResponseInfo;
import minerix.com.ebat.bean.json.carcondition.CarCondition;
import minerix.com.ebat.bean.weather.WeatherInfo;
import minerix.com.ebat.location.LocationHelper;
import minerix.com.ebat.net.BaseRequest;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.RawResponseHandler;
import minerix.com.ebat.net.RequestBuilder;
import minerix.com.ebat.net.RequestCallback;
import minerix.com.ebat.net.RequestExecutor;
import minerix.com.ebat.net.ResponseListener;
import minerix.com.ebat.net.ResultListener;
import minerix.com.modulemap.utils.DriveTrackInfo;

public class ApiRequests {
    /**
     * 执行请求
     * @param request 请求的对象
     * @param callback 请求的回调接口
     */
    private static void executeRequest(BaseRequest request,
                                       ResultListener<String> callback) {
        // The RawResponseHandler gets only a String parser and the listener, with no sign key.
        // Tasks such as CarConditionTask instead build a JsonResponseHandler with
        // request.getSignKey().
        requestQueue.execute(request,
                new RawResponseHandler<>(JsonClassParser.of(String.class), callback));
    }

    /**
     * 获取本地ip地址
     * @return 本地ip地址，获取不到时返回0.0.0.0
     */
    public static String getLocalIpAddress() {
        // The true flag asks NetworkUtils for an IPv4 address.
        String ip = com.blankj.utilcode.util.NetworkUtils.getIPAddress(true);
        if (TextUtils.isEmpty(ip))
            ip = "0.0.0.0";
        return ip;
    }

    /**
     * Thin static forwarder to RequestExecutor.execute. Tasks in this package, such as
     * CarConditionTask and WeatherTask, call ApiRequests.requestQueue.execute, so a change here
     * reaches each of them.
     */
    static class requestQueue {
        static void execute(RequestBuilder builder, RequestCallback callback) {
            RequestExecutor.execute(builder, callback);
        }
    }

    public static void getServerTime(ResultListener<String> callback) {
        // No task and no server-time read here. The EmptyRequest adds no signed fields or
        // parameters of its own, and its result reaches the listener as a raw string.
        EmptyRequest request = new EmptyRequest("10");
        executeRequest(request, callback);
    }

    public static void getAccountBindList(ResultListener<ArrayList<AccountBindInfo>> callback) {
        // This method and those below only build a task from their arguments; HttpClient.execute
        // decides when the task's run method builds and sends the request.
        HttpClient.execute(new AccountBindListTask(callback));
    }

    public static void uploadPicture(String picToken, String imageBase64, ResultListener<String> callback) {
        HttpClient.execute(new PicUploadTask(picToken, imageBase64, callback));
    }

    public static void bindContent(String cardNumber, String orderedCards, ResultListener<Object> callback) {
        // ChangePowerKeyTask receives orderedCards first and cardNumber second, the reverse of
        // this method's parameter order.
        HttpClient.execute(new ChangePowerKeyTask(orderedCards, cardNumber, callback));
    }

    public static void getDriveTrackList(String sn, String fromTime, String end, ResultListener<List<DriveTrackInfo>> callback) {
        HttpClient.execute(new DriveTrackTask(sn, fromTime, end, callback));
    }

    public static void getCarCondition(String sn, String findType, String quantity, String page, ResultListener<CarCondition> callback) {
        HttpClient.execute(new CarConditionTask(sn, findType, quantity, page, callback));
    }

    public static void getWeather(String day, String city, ResultListener<WeatherInfo> callback) {
        HttpClient.execute(new WeatherTask(day, city, callback));
    }

    public static void getAppBaseInfo(ResultListener<AppBaseInfo> callback) {
        HttpClient.execute(new AppInfoTask(callback));
    }

    public static void submitCpopStatus(String auiid, String tid, String type, ResultListener<String> callback) {
        HttpClient.execute(new CpopTask(type, auiid, tid, callback));
    }

    public static void getHardwareVersion(String sn, String pdid, String hardwareVersion, String softwareVersion, ResultListener<HardWareVersionInfo> callback) {
        HttpClient.execute(new HardwareVersionTask(sn, pdid, hardwareVersion, softwareVersion, callback));
    }

    public static void login(String mobile, String cardCode, String loginToken, String loginType, ResultListener<LoginResponseInfo> callback) {
        // LocationHelper is started with the application instance and lastLocation is read
        // immediately after. The task gets whatever location the helper holds at that moment,
        // along with the login fields.
        LocationHelper.start(MyApplication.getInstance());
        Location location = LocationHelper.lastLocation;
        HttpClient.execute(new LocationReportTask(location, mobile, cardCode, loginToken, loginType, callback));
    }

    public static void registerAccount(String mobile, String smsCode, String password, String recPhone, String extra, ResultListener<LoginResponseInfo> callback) {
        HttpClient.execute(new LoginTask(password, smsCode, mobile, recPhone, extra, callback));
    }

    public static void updateUserInfo(ProfileRequest request, ResultListener<String> callback) {
        HttpClient.execute(new CarInfoTask(request, callback));
    }

    public static void queryUserInfo(String powerKey, ResultListener<String> callback) {
        HttpClient.execute(new SmsCodeTask(powerKey, callback));
    }

    public static void getControlDevName(String bindType, String bindContent, ResultListener<ControlDevName> callback) {
        HttpClient.execute(new ControlDevNameTask(bindType, bindContent, callback));
    }

    public static void submitEedsdReport(String sn, String distance, String duration, String score, String reportOilConsumption, String reportFireNumber, String reportRemarks, ResultListener<String> callback) {
        // The seven report values reach EedsdReportTask in the same order they arrive here.
        HttpClient.execute(new EedsdReportTask(sn, distance, duration, score, reportOilConsumption, reportFireNumber, reportRemarks, callback));
    }

    public static void likeItem(String auiid, String tid, String type, ResultListener<LikeInfo> callback) {
        HttpClient.execute(new LikeTask(type, auiid, tid, callback));
    }

    public static void submitSuggestion(SuggestMessageParams request, ResultListener<String> callback) {
        HttpClient.execute(new SuggestMessageTask(request, callback));
    }

    public static void querySuggestions(QuerySuggestParams request, ResultListener<QuerySuggestMessageBean> callback) {
        HttpClient.execute(new QuerySuggestTask(request, callback));
    }

    public static void querySuggestionDetail(QuerySuggestMessageDetailParams request, ResultListener<SuggestMessageDetail[]> callback) {
        HttpClient.execute(new SuggestMessageDetailTask(request, callback));
    }

    public static void uploadShare(UpLoadShareParams request, ResultListener<ShareDataResponeBean> callback) {
        HttpClient.execute(new UploadShareTask(request, callback));
    }

    /**
     * Groups the ResponseListener-based entry point; toCallback wraps the listener in a
     * SingleStringCallback so it can stand where a ResultListener<String> is expected.
     */
    public static class callbacks {
        /**
         * Adapts a ResponseListener to the server-time query: on success the parsed string goes to
         * onMessage, and on error the whole handler goes to onResponse.
         */
        public static void request(ResponseListener handler) {
            ResultListener<String> callback = toCallback(handler);
            ApiRequests.getServerTime(callback);
        }

        private static ResultListener<String> toCallback(ResponseListener listener) {
            return new SingleStringCallback(listener);
        }
    }
}
