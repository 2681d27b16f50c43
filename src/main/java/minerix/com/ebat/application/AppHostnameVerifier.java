/*
 * Hostname check installed on the app's OkHttp client; verify ignores the stored application and
 * hands each hostname and session to the platform's default HttpsURLConnection verifier.
 */
package minerix.com.ebat.application;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AppHostnameVerifier implements HostnameVerifier {
    final MyApplication application;

    AppHostnameVerifier(MyApplication application) {
        this.application = application;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
