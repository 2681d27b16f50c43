/*
 * Collects string key/value pairs in a HashMap through chainable put calls and serializes them to
 * JSON on request; a repeated key keeps only its last value.
 */
package minerix.com.ebat.data.source;

import java.util.HashMap;
import java.util.Map;

import minerix.com.commonmodule.utils.JsonUtils;

public class JsonBuilder {
    private Map<String,String> map = new HashMap<>();

    public String getJson(){
        return JsonUtils.mapToJson(map);
    }

    public JsonBuilder put(String key,String value){
        map.put(key,value);
        return this;
    }
}
