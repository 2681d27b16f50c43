package minerix.com.ebat.bean.weather;

/**
 * A coming day's forecast in WeatherInfo; no field of it is read.
 */
public class NextWeatherInfo {
}
