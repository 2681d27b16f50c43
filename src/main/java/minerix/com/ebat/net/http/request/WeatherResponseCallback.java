package minerix.com.ebat.net.http.request;

import minerix.com.ebat.bean.weather.WeatherInfo;
import minerix.com.ebat.net.RawResponseHandler;
import minerix.com.ebat.net.ResponseParser;
import minerix.com.ebat.net.ResultListener;

/**
 * Raw-response handler for weather that transforms the body before it is parsed.
 */
class WeatherResponseCallback extends RawResponseHandler<WeatherInfo> {
    final WeatherTask owner;

    WeatherResponseCallback(WeatherTask owner, ResponseParser<WeatherInfo> parser, ResultListener<WeatherInfo> callback) {
        super(parser, callback);
        this.owner = owner;
    }

    @Override
    protected String getRawData() {
        // The body passes through EncodeUtils.urlDecode before the parser sees it. The cast requires rawData to hold
        // a String.
        return com.blankj.utilcode.util.EncodeUtils.urlDecode((String) this.rawData);
    }
}
