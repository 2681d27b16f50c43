/*
 * Holds the string resource ids and click callbacks for a policy consent dialog. The fields start
 * with default resources and null callbacks, and create() returns such a default instance for
 * callers to adjust.
 */
package com.valratix.lib.titlebar;

import com.valratix.lib.R;
import com.valratix.lib.lifecycle.DialogClickCallback;
import com.valratix.lib.lifecycle.LinkClickCallback;

public class PolicyStrings {
    public int titleRes = R.string.strPolicyTitle;
    public int contentRes = R.string.strPolicyContent;
    public int unAgreeRes = R.string.strPolicyUnAgree;
    public int agreeRes = R.string.strPolicyAgree;
    public LinkClickCallback dialogHelper;
    public DialogClickCallback unAgreeListener;
    public DialogClickCallback agreeListener;

    public static PolicyStrings create() {
        return new PolicyStrings();
    }
}
