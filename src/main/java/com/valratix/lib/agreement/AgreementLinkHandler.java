/*
 * Routes a clicked link in the consent text to a page activity. The caller's callback sees the
 * link first. Unless it returns true, userAgreement and privacyPolicy map to their configs, and
 * the config's activity class receives it through AgreementDialogs.applyConfig before being
 * started.
 */
package com.valratix.lib.agreement;

import android.content.Context;
import android.content.Intent;

import com.valratix.lib.titlebar.TextPageConfig;
import com.valratix.lib.lifecycle.LinkClickCallback;

final class AgreementLinkHandler implements LinkClickCallback {
    final LinkClickCallback linkCallback;
    final TextPageConfig userAgreementConfig;
    final TextPageConfig privacyPolicyConfig;
    final Context context;

    AgreementLinkHandler(LinkClickCallback linkCallback, TextPageConfig userAgreementConfig, TextPageConfig privacyPolicyConfig, Context context) {
        this.linkCallback = linkCallback;
        this.userAgreementConfig = userAgreementConfig;
        this.privacyPolicyConfig = privacyPolicyConfig;
        this.context = context;
    }

    @Override
    public boolean onLinkClick(String url) {
        if (linkCallback == null || !linkCallback.onLinkClick(url)) {
            TextPageConfig config = null;
            if ("userAgreement".equals(url)) {
                config = userAgreementConfig;
            } else if ("privacyPolicy".equals(url)) {
                config = privacyPolicyConfig;
            }
            // Any other link name, or a name whose config is null, stops here.
            if (config == null) return false;
            if (config != null && config.activityClass != null) {
                AgreementDialogs.applyConfig(config.activityClass, config);
                context.startActivity(new Intent(context, config.activityClass));
            }
        }
        // Returns false on every path, including when the link was handled.
        return false;
    }
}
