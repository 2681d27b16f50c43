package minerix.com.ebat.activities.about_app;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.firmware.VersionParser;
import minerix.com.ebat.utils.AppVersionUtils;

public class AboutAppActivity extends BaseActivity {

    private TextView appVersionText;
    private TextView hardwareVersionText;
    private TextView copyrightText;

    private void bindVersionInfo() {
        // The version label is followed by AppVersionUtils.getVersionTag() in parentheses, giving
        // label(tag).
        String appVersionStr = getString(R.string.app_current_version) +
                "(" + AppVersionUtils.getVersionTag() + ")";
        appVersionText.setText(appVersionStr);

        // Each setFontSize call sizes the text appended just before it: the first part is 12sp and
        // the other two are 11sp, with a line break before the third.
        SpanUtils t1 = new SpanUtils();
        t1.append(getString(R.string.copyright_descri1));
        t1.setFontSize(ConvertUtils.sp2px(12.0F));
        t1.append(" ");
        t1.append(getString(R.string.copyright_descri2));
        t1.setFontSize(ConvertUtils.sp2px(11.0F));
        t1.append("\n");
        t1.append(getString(R.string.copyright_descri3));
        t1.setFontSize(ConvertUtils.sp2px(11.0F));
        copyrightText.setText(t1.create());

        // A value above zero counts as a known version and is shown as V plus the output of
        // VersionParser.formatVersion. Zero or a negative value shows the V—— placeholder in the
        // same template.
        float motherboardVersion = FirmwareUpgradeManager.getInstance().getTkbMcuSoftwareVersion();
        if (motherboardVersion > 0.0F) {
            String versionStr = "V" + VersionParser.formatVersion(FirmwareUpgradeManager.getInstance().getTkbMcuSoftwareVersion());
            String hardwareStr = String.format(getString(R.string.tkb_firmware_version_info_descri), versionStr);
            hardwareVersionText.setText(hardwareStr);
        } else {
            String hardwareStr = String.format(getString(R.string.tkb_firmware_version_info_descri), "V——");
            hardwareVersionText.setText(hardwareStr);
        }
    }

    private void initViews() {
        TopBarBinder.setupTopBar(this, R.id.Setting_top, "").setBackSrc(R.drawable.back);
        appVersionText = (TextView) findViewById(R.id.textViewAppVersionDescri);
        hardwareVersionText = (TextView) findViewById(R.id.textViewHardwareVersionDescri);
        copyrightText = (TextView) findViewById(R.id.copyrightDescri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app_layout);

        // Must run before bindVersionInfo, which writes to these three TextViews and would fail on
        // null fields.
        initViews();
        bindVersionInfo();
    }
}
