package com.valratix.lib.agreement;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import androidx.fragment.app.FragmentActivity;

import com.valratix.lib.dialog.TextDialog;
import com.valratix.lib.minerix.activitys.CommonTextActivity;

import minerix.com.ebat.utils.PolicyDialogConfigs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The first-run policy dialog as the welcome screen builds it; its buttons are tested in WelcomeFlowTest. */
@RunWith(RobolectricTestRunner.class)
public class PolicyDialogTest {
    private FragmentActivity activity;
    private TextDialog dialog;

    @Before
    public void showDialog() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog = AgreementDialogs.createAgreementDialog(activity,
                PolicyDialogConfigs.createPolicyConfig((view, d) -> { d.dismiss(); return true; }),
                PolicyDialogConfigs.createDefaultStyle(), PolicyDialogConfigs.createPolicyStyle());
        dialog.show();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void policyLinkOpensThePolicyPage() {
        Spanned content = (Spanned) dialog.contentView.getText();
        for (ClickableSpan span : content.getSpans(0, content.length(), ClickableSpan.class)) {
            // each link shows in the dialog's link colour, opaque
            ForegroundColorSpan[] colour = content.getSpans(content.getSpanStart(span), content.getSpanEnd(span), ForegroundColorSpan.class);
            assertEquals(1, colour.length);
            assertEquals(0xFF1C8CF2, colour[0].getForegroundColor());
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
