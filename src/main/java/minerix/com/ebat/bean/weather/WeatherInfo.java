/*
 * Holds one weather report: the current city, day, wind, temperature, weather text, pm25 and day
 * and night picture URLs as strings. Five Exponential holders and three NextWeatherInfo forecasts
 * sit beside them. Each field has a plain getter and setter with no checks or conversion, so
 * values come out exactly as they were put in.
 */
package minerix.com.ebat.bean.weather;

public class WeatherInfo {

    /**
     * Only raw text; nothing here checks or normalises it.
     */
    private String edw_currentcity;
    /**
     * The five Exponential fields (cold, motion, clothing, car, uv) hold nested objects rather
     * than strings; each is null until its setter is called.
     */
    private Exponential edw_exponential_cold;
    private Exponential edw_exponential_motion;
    private Exponential edw_exponential_clothing;
    private Exponential edw_exponential_car;
    private Exponential edw_exponential_uv;
    /**
     * Day and wind are kept as free text with no parsing into dates or numbers.
     */
    private String edw_day;
    private String edw_wind;
    /**
     * The forecast slots are separate fields rather than a list, so code that walks the forecasts
     * must read each getter in turn.
     */
    private NextWeatherInfo edw_nextday_one;
    private NextWeatherInfo edw_nextday_two;
    /**
     * URLs are only stored; nothing in this class loads or checks them.
     */
    private String edw_daypictureurl;
    /**
     * Unlike the other two forecast fields, this one lacks the edw prefix, and its accessors
     * get_nextday_three and set_nextday_three follow the field name as written.
     */
    private NextWeatherInfo _nextday_three;
    /**
     * Temperature and pm25 stay strings, so callers do any numeric parsing themselves and must
     * allow for null or non-numeric text.
     */
    private String edw_temperature;
    private String edw_weather;
    private String edw_nightpictureurl;
    private String edw_pm25;

    public String getEdw_currentcity() {
        return edw_currentcity;
    }

    public void setEdw_currentcity(String edw_currentcity) {
        this.edw_currentcity = edw_currentcity;
    }

    public Exponential getEdw_exponential_cold() {
        return edw_exponential_cold;
    }

    public void setEdw_exponential_cold(Exponential edw_exponential_cold) {
        this.edw_exponential_cold = edw_exponential_cold;
    }

    public Exponential getEdw_exponential_motion() {
        return edw_exponential_motion;
    }

    public void setEdw_exponential_motion(Exponential edw_exponential_motion) {
        this.edw_exponential_motion = edw_exponential_motion;
    }

    public Exponential getEdw_exponential_clothing() {
        return edw_exponential_clothing;
    }

    public void setEdw_exponential_clothing(Exponential edw_exponential_clothing) {
        this.edw_exponential_clothing = edw_exponential_clothing;
    }

    public Exponential getEdw_exponential_car() {
        return edw_exponential_car;
    }

    public void setEdw_exponential_car(Exponential edw_exponential_car) {
        this.edw_exponential_car = edw_exponential_car;
    }

    public Exponential getEdw_exponential_uv() {
        return edw_exponential_uv;
    }

    public void setEdw_exponential_uv(Exponential edw_exponential_uv) {
        this.edw_exponential_uv = edw_exponential_uv;
    }

    public String getEdw_day() {
        return edw_day;
    }

    public void setEdw_day(String edw_day) {
        this.edw_day = edw_day;
    }

    public String getEdw_wind() {
        return edw_wind;
    }

    public void setEdw_wind(String edw_wind) {
        this.edw_wind = edw_wind;
    }

    public NextWeatherInfo getEdw_nextday_one() {
        return edw_nextday_one;
    }

    public void setEdw_nextday_one(NextWeatherInfo edw_nextday_one) {
        this.edw_nextday_one = edw_nextday_one;
    }

    public NextWeatherInfo getEdw_nextday_two() {
        return edw_nextday_two;
    }

    public void setEdw_nextday_two(NextWeatherInfo edw_nextday_two) {
        this.edw_nextday_two = edw_nextday_two;
    }

    public String getEdw_daypictureurl() {
        return edw_daypictureurl;
    }

    public void setEdw_daypictureurl(String edw_daypictureurl) {
        this.edw_daypictureurl = edw_daypictureurl;
    }

    public NextWeatherInfo get_nextday_three() {
        return _nextday_three;
    }

    public void set_nextday_three(NextWeatherInfo _nextday_three) {
        this._nextday_three = _nextday_three;
    }

    public String getEdw_temperature() {
        return edw_temperature;
    }

    public void setEdw_temperature(String edw_temperature) {
        this.edw_temperature = edw_temperature;
    }

    public String getEdw_weather() {
        return edw_weather;
    }

    public void setEdw_weather(String edw_weather) {
        this.edw_weather = edw_weather;
    }

    public String getEdw_nightpictureurl() {
        return edw_nightpictureurl;
    }

    public void setEdw_nightpictureurl(String edw_nightpictureurl) {
        this.edw_nightpictureurl = edw_nightpictureurl;
    }

    public String getEdw_pm25() {
        return edw_pm25;
    }

    public void setEdw_pm25(String edw_pm25) {
        this.edw_pm25 = edw_pm25;
    }
}
