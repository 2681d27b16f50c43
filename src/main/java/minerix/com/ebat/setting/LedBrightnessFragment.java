/*
 * Screen for choosing one of five LED brightness levels and saving the choice to the connected
 * device over BLE. loadContent registers for FrameHolder events, shows level 3 and sends a
 * request; a reply whose code byte is 0x80 moves the slider to the reported level.
 * LedSaveClickListener shows loadingDialog and sends the slider index, and a 0x81 reply dismisses
 * the dialog and confirms. BrightnessRangeListener keeps ledImage in step with the slider.
 */
package minerix.com.ebat.setting;

import android.view.View;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.event.FrameHolder;
import minerix.com.ebat.fragment.BaseFragment;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.firmware.BleCommandSender;
import minerix.com.ebat.ui.progress.ProgressHelper;
import minerix.com.ebat.ui.seekbar.RangeSliderBar;

public class LedBrightnessFragment extends BaseFragment {
    ProgressHelper loadingDialog;
    ImageView ledImage;

    RangeSliderBar rangeSlider;

    /**
     * One drawable per slider label, in the same order; bindViews sets the slider's range count
     * from this length.
     */
    int[] levelDrawables = {R.drawable.dengdi, R.drawable.dengdi1, R.drawable.dengzhong, R.drawable.dengnbioazhun, R.drawable.denggao};

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiver1080(FrameHolder event) {
        // status is used as a slider index, so frames outside 0..4 are ignored, save
        // acknowledgements included.
        if (event.status >= 0 && event.status <= 4) {
            final byte requestCode = event.bytes[6];
            // Masking reads the byte unsigned: byte -128 & 0xFF is 128, which is 0x80.
            if ((requestCode & 0xFF) == 0x80) {
                rangeSlider.setCurrentIndex(event.status);
            }
            if (requestCode == (byte) (0x81)) {
                loadingDialog.dismiss();
                ToastUtils.showShort(getString(R.string.save_success1));
            }
        }
    }

    /**
     * 下位机软件版本低于 3.34 时不支持 LED 亮度设置
     */
    public static boolean isBatteryLow() {
        // Example: a version of 3.33 returns true, which makes LedSaveClickListener refuse to
        // save.
        return FirmwareUpgradeManager.getInstance().getTkbMcuSoftwareVersion() < 3.34f;
    }

    @Override
    protected void loadContent() {
        EventBus.getDefault().register(this);
        rangeSlider.setOnSelectRangeBarListener(new BrightnessRangeListener(this));
        // Placeholder level shown until a 0x80 frame reports the device's level.
        rangeSlider.setCurrentIndex(3);
        BleCommandSender.sendResetRequest();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_led_brightness;
    }


    @Override
    protected void bindViews(View view) {
        loadingDialog = new ProgressHelper(getContext(), getString(R.string.setting));
        ledImage = view.findViewById(R.id.LED_iv_brightness);
        rangeSlider = view.findViewById(R.id.RangeSliderBar);
        rangeSlider.setRangeCount(levelDrawables.length);
        rangeSlider.setContext(getContext());
        rangeSlider.setTexts(new String[]{"关闭", "低", "中", "标准", "高"});
        view.findViewById(R.id.LED_btn_save).setOnClickListener(new LedSaveClickListener(this));
    }


}
