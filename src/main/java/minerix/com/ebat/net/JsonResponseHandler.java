/*
 * Decodes an encrypted "data" payload before the parent unescapes and parses it, using the API
 * path both to create the handler and to decrypt.
 */
package minerix.com.ebat.net;

import minerix.com.commonmodule.utils.AesUtil;
import minerix.com.commonmodule.utils.UrlSafeCodec;

public class JsonResponseHandler<T> extends ResponseHandler<T> {
    protected String apiPath;

    public JsonResponseHandler(String apiPath, ResponseParser<T> parser, ResultListener<T> callback) {
        this.apiPath = apiPath;
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    protected String getRawData() {
        // Needs "data" to be a JSON string; the URL-safe text is converted back, then passed to
        // AesUtil.decrypt with apiPath as both remaining arguments.
        return AesUtil.decrypt(UrlSafeCodec.fromUrlSafe((String) rawData), apiPath, apiPath);
    }

    @Override
    protected void processData() {
        message = (String) msg;
        super.processData();
    }
}
