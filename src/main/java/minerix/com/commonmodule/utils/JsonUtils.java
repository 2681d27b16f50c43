/*
 * Wraps Gson and org.json to parse and build JSON strings. The parse helpers go through JsonParser
 * to get a JsonObject or JsonArray, and they throw when the input is malformed or has a different
 * top-level shape. fromJson3 and fromJson2 instead return null on syntax errors. mapToJson builds
 * text by hand without escaping, while buildJson and the toJson methods let Gson produce it.
 */
package minerix.com.commonmodule.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Deserializes each element separately and keeps array order; an empty array gives an empty
     * list.
     */
    public static <T> List<T> toList(JsonArray jsonArray, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        Iterator<JsonElement> it = jsonArray.iterator();
        while (it.hasNext()) {
            JsonElement jsonElement = it.next();
            T t = new Gson().fromJson(jsonElement, clazz);
            list.add(t);
        }
        return list;
    }

    public static <T> List<T> parseList(String array, Class<T> clazz) {
        // getAsJsonArray throws IllegalStateException when the top-level value is an object or
        // primitive rather than an array.
        return toList(new JsonParser().parse(array).getAsJsonArray(), clazz);
    }

    public static boolean hasKey(String jsonObj, String key) {
        return new JsonParser().parse(jsonObj).getAsJsonObject().has(key);
    }

    public static JsonObject parseObject(String jsonObj) {
        return new JsonParser().parse(jsonObj).getAsJsonObject();
    }

    /**
     * A JsonSyntaxException is swallowed and null is returned, so callers cannot tell bad input
     * from a JSON null.
     */
    public static <T> T fromJson3(String json, Class<T> type) {
        T t = null;
        try {
            t = new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
        }
        return t;
    }

    /**
     * Takes a Type rather than a Class so callers can pass generic types such as a TypeToken for a
     * List of some class.
     */
    public static <T> T fromJson2(String json, Type type) {
        T t = null;
        try {
            t = new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
        }
        return t;
    }

    public static String getString(JsonObject jsonObj, String key) {
        // A missing key makes get return null, so getAsString throws NullPointerException.
        return jsonObj.get(key).getAsString();
    }

    public static String getStringField(String jsonObj, String key) {
        return getString(parseObject(jsonObj), key);
    }

    public static <T> T getObject(String jsonObj, String field, Class<T> clazz) {
        // If the field is absent, jsonElement is null and Gson returns null instead of throwing.
        JsonElement jsonElement = parseObject(jsonObj).get(field);
        return new Gson().fromJson(jsonElement, clazz);
    }

    public static String mapToJson(Map<String, String> whereParams) {
        // Null or empty input returns null rather than "{}".
        if (whereParams == null || whereParams.size() == 0) {
            return null;
        }

        StringBuilder whereJson = new StringBuilder();
        whereJson.append("{");
        Iterator<Map.Entry<String, String>> entries = whereParams.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            // Keys and values are written verbatim between quotes with no escaping. For example,
            // {a=1, b=x} gives {"a":"1","b":"x"}, in the map's iteration order.
            whereJson.append("\"").append(entry.getKey()).append("\":\"").append(entry
                .getValue()).append("\"");
            // Adds a comma only when another entry follows, so there is no trailing comma.
            if (entries.hasNext()) {
                whereJson.append(",");
            }
        }
        whereJson.append("}");

        return whereJson.toString();
    }

    public static String buildJson(String[]... params) {
        // Each param must have at least two elements or indexing throws; extra elements are
        // ignored. With a duplicate key the last value wins, and a HashMap does not keep the
        // argument order.
        Map<String, String> map = new HashMap<>();
        for (String[] param : params) {
            map.put(param[0], param[1]);
        }

        return toJson3(map);
    }

    public static <T> String toJson2(T src, Class<? extends Object> clazz) {
        // clazz is the declared type Gson serializes as, which decides which fields are written.
        return new Gson().toJson(src, clazz);
    }

    public static String toJson3(Object src) {
        return new Gson().toJson(src);
    }

    public static String putJsonField(String jsonObj, String fieldName, String fieldValue) {
        try {
            JSONObject obj = new JSONObject(jsonObj);
            // put replaces an existing field of that name, and the whole object is reserialized;
            // invalid input reaches the catch and null is returned.
            return obj.put(fieldName, fieldValue).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
