package minerix.com.ebat.net;

/**
 * Turns a response string into a typed value.
 */
public interface ResponseParser<T> {
       T parse(String content);
}
