package minerix.com.ebat.bean.weather;

/**
 * One weather index of WeatherInfo (cold, motion, clothing, car wash, UV); no field of it is read.
 */
public class Exponential {
}
