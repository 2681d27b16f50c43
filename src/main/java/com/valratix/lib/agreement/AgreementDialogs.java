/*
 * Builds the non-cancellable consent dialog and opens agreement pages from its links.
 * createAgreementDialog unpacks PolicyStrings and wraps its link callback in an
 * AgreementLinkHandler. buildDialog wraps the agree and disagree callbacks in AgreeClickListener
 * and DisagreeClickListener, which share one preferences file and key with isAgreed. applyConfig
 * hands a TextPageConfig to the target activity class through a static setConfig method before
 * AgreementLinkHandler starts that activity.
 */
package com.valratix.lib.agreement;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.valratix.lib.titlebar.PolicyStrings;
import com.valratix.lib.titlebar.TextPageConfig;
import com.valratix.lib.dialog.TextDialog;
import com.valratix.lib.lifecycle.DialogClickCallback;
import com.valratix.lib.lifecycle.LinkClickCallback;
import com.valratix.lib.minerix.activitys.CommonTextActivity;
import com.valratix.lib.utils.TextDialogFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AgreementDialogs {

    /**
     * 创建一个隐私协议对话框。
     */
    public static TextDialog createAgreementDialog(Activity activity, PolicyStrings strings, TextPageConfig userAgreementConfig, TextPageConfig privacyPolicyConfig) {
        // Null strings yield a null dialog, so callers must check the result before showing it.
        if (strings == null) return null;
        // The dialogHelper field serves as the caller's link callback, consulted before the
        // built-in userAgreement and privacyPolicy handling.
        return createDialogFromConfig(activity, strings.dialogHelper, strings.agreeListener, strings.unAgreeListener, userAgreementConfig, privacyPolicyConfig,

                strings.titleRes, strings.contentRes, strings.unAgreeRes, strings.agreeRes);
    }

    private static TextDialog createDialogFromConfig(Activity activity, LinkClickCallback linkCallback, DialogClickCallback agreeListener, DialogClickCallback unAgreeListener, TextPageConfig userAgreementConfig, TextPageConfig privacyPolicyConfig,

                                                     int titleRes, int contentRes, int unAgreeRes, int agreeRes) {
        return buildDialog(activity, agreeListener, unAgreeListener, createLinkHandler(activity, linkCallback, userAgreementConfig, privacyPolicyConfig), titleRes, contentRes, unAgreeRes, agreeRes);
    }

    /**
     * Public so other screens can reuse the same link routing; linkCallback may be null, in which
     * case only the two built-in link names are handled.
     */
    public static LinkClickCallback createLinkHandler(Context context, LinkClickCallback linkCallback, TextPageConfig userAgreementConfig, TextPageConfig privacyPolicyConfig) {
        return new AgreementLinkHandler(linkCallback, userAgreementConfig, privacyPolicyConfig, context);
    }

    /**
     * Reflection looks only at methods declared on activityClass itself, not inherited ones, and
     * calls with a null receiver, so setConfig must be static and take exactly one TextPageConfig.
     * Failures are printed rather than thrown, so the activity can still start without its config.
     */
    public static void applyConfig(Class<? extends Activity> activityClass, TextPageConfig config) {
        if (activityClass == null) return;
        try {
            Class[] paramTypes = {TextPageConfig.class};
            Method method = activityClass.getDeclaredMethod("setConfig", paramTypes);
            if (method == null) return;
            method.setAccessible(true);
            method.invoke(null, config);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            if (CommonTextActivity.class.isAssignableFrom(activityClass)) {
                try {
                    Class[] paramTypes = {TextPageConfig.class};
                    Method method = CommonTextActivity.class.getDeclaredMethod("setConfig", paramTypes);
                    if (method == null) return;
                    method.setAccessible(true);
                    method.invoke(null, config);
                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private static TextDialog buildDialog(Activity activity, DialogClickCallback agreeListener, DialogClickCallback unAgreeListener, LinkClickCallback linkCallback, int titleRes, int contentRes, int unAgreeRes, int agreeRes) {
        // Same preferences file and key as isAgreed and both click listeners, so all of them read
        // and write one consent flag.
        SharedPreferences imprefs = activity.getSharedPreferences("", Context.MODE_PRIVATE);
        boolean hasArgee = imprefs.getBoolean("isArgee", false);
        // The last argument is true only while no consent has been stored.
        TextDialog dialog = TextDialogFactory.create(activity, new DisagreeClickListener(imprefs, unAgreeListener, activity), new AgreeClickListener(imprefs, agreeListener), linkCallback, titleRes, contentRes, unAgreeRes, agreeRes, !hasArgee);
        // Back presses and outside touches cannot close the dialog, so the user must press one of
        // its buttons to leave it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    public static boolean isAgreed(Context activity) {
        SharedPreferences imprefs = activity.getSharedPreferences("", Context.MODE_PRIVATE);
        return imprefs.getBoolean("isArgee", false);
    }
}
