package minerix.com.ebat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import minerix.com.commonmodule.utils.AesUtil;
import minerix.com.commonmodule.utils.JsonUtils;
import minerix.com.commonmodule.utils.UrlSafeCodec;
import standin.backend.BackendServer;

/**
 * A signed request built the way the app's request classes build theirs (signature parts read from
 * the subclass's own fields), sent by RequestExecutor to the backend stand-in, its data decrypted with
 * the request's sign key as JsonResponseHandler does.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {
    private BackendServer server;

    /** Same parts, order and keys as the app's SMS code request (type 60). */
    static class SmsRequest extends AuthenticatedRequest {
        final String mobile;
        final String serverTime;

        SmsRequest(String mobile, String serverTime) {
            super("60");
            this.mobile = mobile;
            this.serverTime = serverTime;
        }

        @Override
        protected void configureSigner(SignBuilder signer) {
            signer.appendText(mobile);
            signer.appendText("10");
            signer.appendText(serverTime);
        }

        @Override
        protected void configureSignerWithToken(SignBuilder signer, ParamBuilder builder) {
            builder.put("Mobile", mobile);
            builder.put("TemplateCode", "10");
            builder.setTp(serverTime);
            builder.setCheckKey(signer.signTriple());
        }
    }

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ebat.server");
    }

    @Test
    public void signedRequestReachesTheServerAndItsDataDecrypts() throws Exception {
        SmsRequest request = new SmsRequest("13900000000", String.valueOf(System.currentTimeMillis()));
        final String[] body = new String[1];
        RequestExecutor.execute(request, new RequestCallback() {
            public void onError(Exception e, int id) {
                body[0] = "error " + e;
            }

            public void onSuccess(String response, int id) {
                body[0] = response;
            }
        });
        for (int i = 0; i < 500 && body[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("True", JsonUtils.getObject(body[0], "status", String.class));
        assertTrue(server.smsCodes.containsKey("13900000000"));
        String data = JsonUtils.getObject(body[0], "data", String.class);
        String key = request.getSignKey();
        assertEquals("\"\"", AesUtil.decrypt(UrlSafeCodec.fromUrlSafe(data), key, key));
    }
}
