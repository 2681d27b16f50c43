/*
 * Signed weather query built from a WeatherTask. Neither the day nor the city enters the signer,
 * which holds only user, nonce, platform and server time; both are sent as parameters.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AndroidRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class WeatherRequest extends AndroidRequest {

    final WeatherTask owner;
    final String serverTime;
    /**
     * One-element array whose slot WeatherTask fills with the caller's day, or today's date when
     * none is given, before building the request.
     */
    final String[] day;


    WeatherRequest(WeatherTask owner, String word, String serverTime, String[] day) {
        super(word);
        this.owner = owner;
        this.serverTime = serverTime;
        this.day = day;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        signer.appendUserId();
        signer.appendPowerKey();
        signer.appendNonce();
        signer.appendPlatform();
        signer.appendText(this.serverTime);
    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder params) {
        params.putUserId();
        params.putPowerKey();
        params.setDay(this.day[0]);
        params.setCurrentCity(this.owner.date);
        params.putImei();
        params.putSystemType();
        // signTriple() gives the check key, and tp follows with the signed server time.
        params.setCheckKey(signer.signTriple());
        params.setTp(this.serverTime);
    }
}
