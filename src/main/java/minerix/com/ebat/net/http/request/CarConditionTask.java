/*
 * Runnable that, when run, reads the server time and builds a CarConditionRequest with word "90".
 * It sends the request with a JSON handler that parses the reply into CarCondition for the
 * caller's listener.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.json.carcondition.CarCondition;
import minerix.com.ebat.net.JsonResponseHandler;
import minerix.com.ebat.net.ResultListener;
import minerix.com.ebat.net.TypeTokenParser;

/**
 * Fields hold, in order, the sn, find type, quantity and page passed by
 * ApiRequests.getCarCondition.
 */
final class CarConditionTask implements Runnable {
    final String deviceId;
    final String carModel;
    final String vin;
    final String brand;
    final ResultListener callback;

    CarConditionTask(String deviceId, String carModel, String vin, String brand, ResultListener callback) {
        this.deviceId = deviceId;
        this.carModel = carModel;
        this.vin = vin;
        this.brand = brand;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The server time is read at run time, not when the task is built, and the same value goes
        // into the request's signer and its tp parameter.
        String serverTime = MyApplication.getInstance().getServerTime();
        CarConditionRequest request = new CarConditionRequest(this, "90", serverTime);
        JsonResponseHandler<CarCondition> handler = new JsonResponseHandler<>(request.getSignKey(), TypeTokenParser.of(new CarConditionType(this)), this.callback);
        ApiRequests.requestQueue.execute(request, handler);
    }
}
