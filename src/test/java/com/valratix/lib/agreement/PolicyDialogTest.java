package com.valratix.lib.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import androidx.fragment.app.FragmentActivity;

import com.valratix.lib.dialog.TextDialog;
import com.valratix.lib.minerix.activitys.CommonTextActivity;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import minerix.com.ebat.utils.PolicyDialogConfigs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The first-run policy dialog as the welcome screen builds it. */
@RunWith(RobolectricTestRunner.class)
public class PolicyDialogTest {
    private FragmentActivity activity;
    private final AtomicBoolean agreedCallback = new AtomicBoolean();
    private TextDialog dialog;

    @Before
    public void showDialog() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog = AgreementDialogs.createAgreementDialog(activity,
                PolicyDialogConfigs.createPolicyConfig((view, d) -> { agreedCallback.set(true); d.dismiss(); return true; }),
                PolicyDialogConfigs.createDefaultStyle(), PolicyDialogConfigs.createPolicyStyle());
        dialog.show();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void agreeStoresConsentAndGoesOn() {
        assertEquals("Agree", dialog.rightButton.getText().toString());
        dialog.rightButton.performClick();
        assertTrue(AgreementDialogs.isAgreed(activity));
        assertTrue(agreedCallback.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disagreeClosesTheApp() {
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ShadowActivityManager am = Shadow.extract(activity.getSystemService(Context.ACTIVITY_SERVICE));
        am.setAppTasks(Collections.singletonList(task));
        assertEquals("Disagree", dialog.leftButton.getText().toString());
        dialog.leftButton.performClick();
        assertFalse(AgreementDialogs.isAgreed(activity));
        assertFalse(agreedCallback.get());
        assertTrue(((ShadowAppTask) Shadow.extract(task)).isFinishedAndRemoved());
    }

    @Test
    public void policyLinkOpensThePolicyPage() {
        Spanned content = (Spanned) dialog.contentView.getText();
        for (ClickableSpan span : content.getSpans(0, content.length(), ClickableSpan.class)) {
            if (content.subSequence(content.getSpanStart(span), content.getSpanEnd(span)).toString().equals("Privacy policy")) {
                span.onClick(dialog.contentView);
            }
        }
        Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonTextActivity.class.getName(), started.getComponent().getClassName());
        CommonTextActivity page = Robolectric.buildActivity(CommonTextActivity.class, started).setup().get();
        assertEquals("Privacy policy", ((android.widget.TextView) page.findViewById(com.valratix.lib.R.id.titleBarTvTitle)).getText().toString());
        ShadowWebView web = Shadow.extract(page.findViewById(com.valratix.lib.R.id.webView));
        assertEquals("file:///android_asset/multi_language/values/policy.html", web.getLastLoadedUrl());
    }
}
