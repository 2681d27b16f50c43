/*
 * Runnable behind submitEedsdReport. On run it reads the server time, builds an EedsdReportRequest
 * with word "92", and queues it with a raw handler that passes the reply to the listener as a
 * String.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.RawResponseHandler;
import minerix.com.ebat.net.ResultListener;

final class EedsdReportTask implements Runnable {
    final String deviceId;
    final String mileage;
    final String date;
    final String location;
    final String oilConsumption;
    final String fireNumber;
    final String remarks;
    final ResultListener callback;

    EedsdReportTask(String deviceId, String mileage, String date, String location, String oilConsumption, String fireNumber, String remarks, ResultListener callback) {
        this.deviceId = deviceId;
        this.mileage = mileage;
        this.date = date;
        this.location = location;
        this.oilConsumption = oilConsumption;
        this.fireNumber = fireNumber;
        this.remarks = remarks;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Reading the server time inside run means it reflects MyApplication's value when the task
        // executes, not when submitEedsdReport was called. That value is both signed and sent as
        // tp.
        String serverTime = MyApplication.getInstance().getServerTime();
        EedsdReportRequest request = new EedsdReportRequest(this, "92", serverTime);
        RawResponseHandler<String> handler = new RawResponseHandler<>(JsonClassParser.of(String.class), this.callback);
        ApiRequests.requestQueue.execute(request, handler);
    }
}
