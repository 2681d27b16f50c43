/*
 * Builds settings for the privacy-policy dialog and for the agreement and policy text pages.
 * createPolicyConfigWith fills a PolicyStrings with this app's title, button and content strings
 * plus the agree and disagree callbacks. createDefaultStyle and createPolicyStyle start from the
 * library's agreement or policy page. Both pass it through applyDefaultStyle and differ only in
 * which title that method sets.
 */
package minerix.com.ebat.utils;

import android.graphics.Color;

import java.util.Locale;

import minerix.com.ebat.R;
import com.valratix.lib.lifecycle.DialogClickCallback;
import com.valratix.lib.titlebar.PolicyStrings;
import com.valratix.lib.titlebar.TextPageConfig;

public class PolicyDialogConfigs {
    public static PolicyStrings createPolicyConfig(DialogClickCallback agreeListener) {
        // No disagree listener is set.
        return createPolicyConfigWith(agreeListener, null);
    }

    public static TextPageConfig createDefaultStyle() {
        TextPageConfig config = TextPageConfig.createAgreement();
        return applyDefaultStyle(config, false);
    }

    public static PolicyStrings createPolicyConfigWith(DialogClickCallback agreeListener, DialogClickCallback unAgreeListener) {
        PolicyStrings config = PolicyStrings.create();
        config.titleRes = R.string.str_PolicyTitle;
        config.unAgreeRes = R.string.str_PolicyUnAgree;
        config.agreeRes = R.string.str_PolicyAgree;
        config.contentRes = R.string.string_policy_content;
        setPolicyCallbacks(config, agreeListener, unAgreeListener);
        return config;
    }

    /**
     * Sets black icon tint and title on a white background, no elevation, and the Simplified
     * Chinese locale. It changes the given config in place and returns it. When titleNeedReset is
     * true it uses the policy title; when false, the agreement title.
     */
    public static TextPageConfig applyDefaultStyle(TextPageConfig config, boolean titleNeedReset) {
        config.iconTint = Color.BLACK;
        config.backgroundColor = Color.WHITE;
        config.titleColor = Color.BLACK;
        config.elevationEnabled = false;
        config.locale = Locale.SIMPLIFIED_CHINESE;
        setPolicyTitle(config, titleNeedReset);
        return config;
    }

    public static void setPolicyCallbacks(PolicyStrings config, DialogClickCallback agreeListener, DialogClickCallback unAgreeListener) {
        // A null config is ignored and no callbacks are set.
        if (null == config) return;
        config.agreeListener = agreeListener;
        config.unAgreeListener = unAgreeListener;
    }

    public static TextPageConfig createPolicyStyle() {
        TextPageConfig config = TextPageConfig.createPolicy();
        return applyDefaultStyle(config, true);
    }

    public static void setPolicyTitle(TextPageConfig config, boolean usePolicyTitle) {
        if (usePolicyTitle) {
            config.titleRes = R.string.str_Policy;
        } else {
            config.titleRes = R.string.str_Agreement;
        }
    }
}
