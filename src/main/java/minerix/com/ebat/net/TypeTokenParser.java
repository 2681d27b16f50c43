/*
 * Parses JSON into a generic type taken from a Gson TypeToken, for targets such as lists that a
 * plain Class can't describe.
 */
package minerix.com.ebat.net;

import com.google.gson.reflect.TypeToken;

import minerix.com.commonmodule.utils.JsonUtils;

public class TypeTokenParser<T> implements ResponseParser<T> {

    protected TypeToken<T> typeToken;

    public TypeTokenParser(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    @Override
    public T parse(String json) {
        // getType() keeps the type arguments that the TypeToken captured, which are passed to
        // JsonUtils.fromJson2.
        return JsonUtils.fromJson2(json, typeToken.getType());
    }

    public static <T> TypeTokenParser<T> of(TypeToken<T> typeToken) {
        return new TypeTokenParser<>(typeToken);
    }
}
