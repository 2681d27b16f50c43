/*
 * Uploads readings held in the task's UpLoadShareParams. The signer gets user id, power key,
 * device serial, nonce, platform and session key. The parameter map gets user id, power key,
 * devsn, the eight reading fields, system type, CheckKey from signTriple, IMEI and Tp. It extends
 * AndroidRequest rather than AuthenticatedRequest.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AndroidRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class DevDataUploadRequest extends AndroidRequest {
    final UploadShareTask task;

    final String sessionKey;

    DevDataUploadRequest(UploadShareTask task, String signKey, String sessionKey) {
        super(signKey);
        this.task = task;
        this.sessionKey = sessionKey;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        signer.appendUserId();
        signer.appendPowerKey();
        // The device serial is read from params here and again for devsn, so the signed and sent
        // serial come from the same getter.
        signer.appendText(task.params.getDevSn());
        signer.appendNonce();
        signer.appendPlatform();
        signer.appendText(sessionKey);
    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder builder) {
        builder.putUserId();
        builder.putPowerKey();
        builder.setDevSn(task.params.getDevSn());
        // The eight reading values use literal keys rather than ParamBuilder constants, so
        // renaming a field means editing these lines directly.
        builder.put("Pm25highest", task.params.getPm25highest());
        builder.put("Pm25now", task.params.getPm25now());
        builder.put("Tvochighest", task.params.getTvochighest());
        builder.put("Tvocnow", task.params.getTvocnow());
        builder.put("Tpmshighest", task.params.getTpmshighest());
        builder.put("Tpmsnow", task.params.getTpmsnow());
        builder.put("Voltagehighest",task.params.getVoltagehighest());
        builder.put("Voltagenow",task.params.getVoltagenow());
        builder.putSystemType();
        builder.setCheckKey(signer.signTriple());
        builder.putImei();
        builder.setTp(sessionKey);
    }
}
