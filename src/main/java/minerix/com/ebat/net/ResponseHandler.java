/*
 * Turns a raw JSON response envelope into a result for a ResultListener. onSuccess reads type,
 * status, errcode, msg, data and return. A status of "True" runs processData, where the subclass's
 * getRawData feeds unescapeJson and then the parser, before callback.onSuccess. Any other status
 * keeps msg as the message. Codes 9001 and 9002 clear the login and post ToastRunnable to the main
 * looper without notifying the callback; other codes go to callback.onError. Transport failures
 * come through onError and reach the listener via handle.
 */
package minerix.com.ebat.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

import java.net.UnknownHostException;

import minerix.com.commonmodule.utils.JsonUtils;
import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.commonmodule.utils.UrlSafeCodec;
import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.data.source.login.LoginDataSource;

public abstract class ResponseHandler<T> implements RequestCallback {

    protected String message;
    protected String responseBody;
    private String status;
    private String type;
    private String code;
    private String returnValue;
    protected Object msg;
    protected Object rawData;

    private boolean handleAuthError() {
        // Returns true only for these two codes, which stops onSuccess from also calling the
        // listener's onError.
        if (TextUtils.equals("9001", code) || TextUtils.equals("9002", code)) {
            LoginDataSource.getINSTANCE().clearLoginInfo();
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new ToastRunnable(this));
            return true;

        }
        return false;
    }


    protected ResponseParser<T> parser;

    protected T data;
    protected ResultListener<T> callback;

    @Override
    public void onError(Exception e, int id) {
        LogUtils.debug("type=" + type + "onError------------>" + e);
        // A missing host gets the app's no-network text; other exceptions use their own message,
        // which can be null.
        if (e instanceof UnknownHostException) {
            message = MyApplication.getInstance().getString(R.string.no_net_layout_text);
        } else {
            message = e.getMessage();
        }
        ToastUtils.showShort(message);
        error = e;
        errorCode = id;
        callback.handle(this);
    }


    public String getErrorCode() {
        return code;
    }

    /**
     * Needs message to be non-null; each "%22" in it becomes a double quote.
     */
    public String getErrorText() {
        return message.replace("%22", "\"");
    }

    private int errorCode;
    private Exception error;

    public String getReturnValue() {
        return returnValue;
    }

    protected abstract String getRawData();

    /**
     * True only for the exact text "False"; after a transport error status is still null, so this
     * returns false.
     */
    public boolean isFailed() {
        return TextUtils.equals(status, "False");

    }

    protected void processData() {
        String data = UrlSafeCodec.unescapeJson(getRawData());
        LogUtils.debug("type=" + type + "data------------>" + data);
        parseData(data);
    }

    public void showErrorToast() {
        if (isFailed()) {
            ToastUtils.showShort(message);
        }
    }


    @Override
    public void onSuccess(String response, int id) {
        responseBody = response;
        LogUtils.debug("response------------>" + responseBody);
        type = JsonUtils.getObject(response, "type", String.class);
        LogUtils.debug("type=" + type);
        status = JsonUtils.getObject(response, "status", String.class);
        code = JsonUtils.getObject(response, "errcode", String.class);
        msg = JsonUtils.getObject(response, "msg", Object.class);
        rawData = JsonUtils.getObject(response, "data", Object.class);
        returnValue = JsonUtils.getObject(response, "return", String.class);
        // Compares exactly against "True", so "true" or a missing status goes to the failure
        // branch.
        if (TextUtils.equals(status, "True")) {
            processData();
            callback.onSuccess(this);
        } else {
            // Expects msg to be a JSON string here; any other type fails the cast.
            message = (String) msg;
            if (handleAuthError()) return;
            callback.onError(this);
        }
    }

    public void parseData(String json) {
        data = parser.parse(json);
    }

    public T getData() {
        return data;
    }
}
