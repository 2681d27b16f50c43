/*
 * Parses a JSON string into a fixed class through JsonUtils.fromJson3; of() is a shorthand
 * factory.
 */
package minerix.com.ebat.net;

import minerix.com.commonmodule.utils.JsonUtils;

public class JsonClassParser<T> implements ResponseParser<T> {
    protected Class<T> clazz;

    public JsonClassParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parse(String json) {
        return JsonUtils.fromJson3(json, clazz);
    }

    public static <T> JsonClassParser<T> of(Class<T> clazz) {
        return new JsonClassParser<>(clazz);
    }
}
