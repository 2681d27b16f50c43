package minerix.com.ebat.web;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Puts a JS object named injectedName into each page. Its functions are the public static methods
 * of the bridge class (first parameter the WebView); a call reaches Java through prompt() as
 * {"method":..,"args":[..]} and the method's return value goes back as the prompt's answer.
 */
public class InjectedChromeClient extends WebChromeClient {
    private final String injectedName;
    private final Class<?> bridge;
    private boolean injected;

    public InjectedChromeClient(String injectedName, Class<?> bridge) {
        this.injectedName = injectedName;
        this.bridge = bridge;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Injected once the page has started, and again on the next page.
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected) {
            view.loadUrl("javascript:" + script());
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    String script() {
        StringBuilder js = new StringBuilder("window." + injectedName + "={");
        for (Method m : bridge.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getDeclaringClass() == bridge) {
                js.append(m.getName()).append(":function(){return JSON.parse(prompt(JSON.stringify({method:'")
                        .append(m.getName()).append("',args:Array.prototype.slice.call(arguments)}))).result;},");
            }
        }
        return js.append("};").toString();
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.confirm(call(view, message));
        return true;
    }

    /**
     * Runs one call from the page; answers {"code":200,"result":..} or {"code":500,"result":error}.
     */
    String call(WebView view, String message) {
        try {
            JSONObject json = new JSONObject(message);
            JSONArray args = json.optJSONArray("args");
            int count = args == null ? 0 : args.length();
            for (Method m : bridge.getMethods()) {
                if (m.getName().equals(json.getString("method")) && Modifier.isStatic(m.getModifiers())
                        && m.getParameterTypes().length == count + 1) {
                    Object[] values = new Object[count + 1];
                    values[0] = view;
                    for (int i = 0; i < count; i++) {
                        values[i + 1] = args.isNull(i) ? null : String.valueOf(args.get(i));
                    }
                    Object value = m.invoke(null, values);
                    return new JSONObject().put("code", 200).put("result", value == null ? JSONObject.NULL : value).toString();
                }
            }
            return new JSONObject().put("code", 500).put("result", "no method " + json.getString("method")).toString();
        } catch (Exception e) {
            return "{\"code\":500,\"result\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
    }
}
