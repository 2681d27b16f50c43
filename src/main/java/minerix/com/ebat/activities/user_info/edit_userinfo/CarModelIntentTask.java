/*
 * Builds the intent that opens SelectCarModelActivity on a signed H5 page for the user's car model
 * and passes it to a consumer. First a check key is computed from user id, power key, car model
 * id, nonce, platform and server time. That key, the same time and the request fields then go into
 * a ParamBuilder, whose signed output becomes the URL's word parameter.
 */
package minerix.com.ebat.activities.user_info.edit_userinfo;

import android.content.Context;
import android.content.Intent;

import minerix.com.commonmodule.c.ApiConfig;
import minerix.com.commonmodule.utils.PercentEncoder;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.interfaces.Consumer;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

final class CarModelIntentTask implements Runnable {
    final Context context;
    final Consumer consumer;

    CarModelIntentTask(Context context, Consumer consumer) {
        this.context = context;
        this.consumer = consumer;
    }

    @Override
    public void run() {
        // Read once, so the check key and the tp parameter carry the same timestamp.
        String tp = MyApplication.getInstance().getServerTime();
        String carModelId = LoginDataSource.getINSTANCE().getCarModelId();
        SignBuilder signBuilder = new SignBuilder();
        signBuilder.appendUserId();
        signBuilder.appendPowerKey();
        signBuilder.appendText(carModelId);
        signBuilder.appendNonce();
        signBuilder.appendPlatform();
        signBuilder.appendText(tp);

        String checkKey = signBuilder.signTriple();
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.put("Type", "50");
        paramBuilder.putUserId();
        paramBuilder.putPowerKey();
        paramBuilder.put("CarModelID", carModelId);
        paramBuilder.setCheckKey(checkKey);
        paramBuilder.setTp(tp);
        paramBuilder.putSystemType();
        paramBuilder.putImei();
        String sign = paramBuilder.sign();
        Intent intent = new Intent(context, SelectCarModelActivity.class);
        // Example with base URL B: B + "140?type=140&word=" + percent-encoded sign + "&pid=100".
        String h5Url = ApiConfig.getInstance().getAppH5Url() + "140" + "?type=" + "140" + "&word=" + PercentEncoder.encode(sign) + "&pid=" + "100";
        intent.putExtra("url", h5Url);
        // With a null consumer, the intent is built and then dropped.
        if (consumer != null) {
            consumer.accept(intent);
        }
    }
}
