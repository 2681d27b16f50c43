package minerix.com.ebat.net.http.request;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.weather.WeatherInfo;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.ResultListener;

/**
 * deviceId receives getWeather's day argument and date receives its city argument.
 */
final class WeatherTask implements Runnable {
    final String deviceId;
    final String date;
    final ResultListener callback;

    WeatherTask(String deviceId, String date, ResultListener callback) {
        this.deviceId = deviceId;
        this.date = date;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A one-element array, so the default set below replaces the value the request later
        // reads.
        String[] day = new String[]{this.deviceId};
        String serverTime = MyApplication.getInstance().getServerTime();
        // Covers both null and "". In either case the value comes from TimeUtils.getNowString given a yyyy-MM-dd
        // formatter in the default locale.
        if (TextUtils.isEmpty(day[0])) {
            day[0] = com.blankj.utilcode.util.TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        }
        WeatherRequest request = new WeatherRequest(this, "95", serverTime, day);
        // The response callback transforms the raw body before WeatherInfo is parsed from it.
        WeatherResponseCallback responseCallback = new WeatherResponseCallback(this, JsonClassParser.of(WeatherInfo.class), this.callback);
        ApiRequests.requestQueue.execute(request, responseCallback);
    }
}
