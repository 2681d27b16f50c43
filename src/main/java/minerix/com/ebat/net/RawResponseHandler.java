/*
 * Passes the "data" field to the parser without decryption, still unescaped by the base
 * processData.
 */
package minerix.com.ebat.net;

public class RawResponseHandler<T> extends ResponseHandler<T> {

    public RawResponseHandler( ResponseParser<T> parser,  ResultListener<T> callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    protected String getRawData() {
        return (String) rawData;
    }

    @Override
    protected void processData() {
        message = (String) msg;
        super.processData();
    }
}
