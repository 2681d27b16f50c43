/*
 * Receives the weather response for Pm25Fragment and draws its PM2.5 value on the outer ring. An
 * error shows the text Null with an empty ring, and a success with a numeric value is colored by
 * band. Null data or a value that isn't a number leaves the display unchanged.
 */
package minerix.com.ebat.fragment.airquality;

import android.graphics.Color;

import minerix.com.ebat.activities.login.LoginErrorHelper;
import minerix.com.ebat.bean.weather.WeatherInfo;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class WeatherResultCallback extends ResultListener<WeatherInfo> {
    final Pm25Fragment owner;

    WeatherResultCallback(Pm25Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ResponseHandler response) {

        String errorMsg = response.getErrorText();

        if (LoginErrorHelper.isForcedLogout(response.getErrorCode())) {
            errorMsg = " ";
        }

        if (errorMsg != null && !errorMsg.trim().equals("")) {

        }

        // Runs after every error, including a forced logout, so the ring is cleared on each
        // failure: progress 0 of 100 in #036eb8.
        owner.updateOuterProgressWithText("Null", 0, 100, Color.parseColor("#036eb8"));
    }

    @Override
    public void onSuccess(ResponseHandler<WeatherInfo> response) {
        WeatherInfo weatherInfo = response.getData();

        if (weatherInfo == null) {
            return;
        }

        String pm25String = weatherInfo.getEdw_pm25();

        if (pm25String != null) {
            // 检查字符串是不是所有字符合数字（0-9），是否为负数，小数点情况下的合法性
            if (pm25String.matches("^-?\\d+\\.?\\d*+$")) {
                float pm25 = Float.parseFloat(pm25String);
                int circleColor = owner.greenColor;
                // Bands: up to 35 green, up to 45 blue, up to 55 orange, above that red. For 42.5
                // the ring is blue, the text comes from 42.5, and the ring progress is 42
                // (truncated) of 100.
                if (pm25 <= 35) {
                    circleColor = owner.greenColor;
                } else if (pm25 <= 45) {
                    circleColor = owner.blueColor;
                } else if (pm25 <= 55) {
                    circleColor = owner.orangeColor;
                } else {
                    circleColor = owner.redColor;
                }

                owner.updateOuterProgress(Float.parseFloat(pm25String), (int) Float.parseFloat(pm25String),
                        100, circleColor);
            }
        }
    }
}
