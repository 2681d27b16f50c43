/*
 * Reacts to the mode radio group by storing the checked id on the activity and resetting animation
 * and tyre backgrounds. It then sets the descriptions, chooses between showing the tyre area and
 * the setting image, and sets the top bar title for pair, switch or setting mode. The stored
 * selectedRadioId is what the tyre click and unit listeners read later to decide how to behave.
 */
package minerix.com.ebat.activities.tpms;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;

import minerix.com.ebat.R;
import minerix.com.ebat.service.FirmwareUpgradeManager;

/**
 * Selection change listener that switches the display mode between pairing/switch/setting and
 * updates the descriptions accordingly.
 */
class PairModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final TpmsPairActivity activity;

    PairModeChangeListener(TpmsPairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        String title = "";
        // Stored first; ModeCheckedListener and TyreClickListener read it later to pick pair or
        // switch behaviour.
        activity.selectedRadioId = checkedId;

        activity.resetAnimationState();
        activity.clearTyreBackgrounds();

        // An id matching none of the cases leaves title empty, so the top bar title is cleared.
        switch (checkedId) {
            case R.id.radioBtnPair:
                activity.topDescri.setText(R.string.tpms_descri_top_pair_general);
                // Pair mode passes the activity's tyre position ids, whereas switch mode below
                // passes null.
                activity.updateTyreViews(activity.tyreIdPostion);
                activity.mainContent.setVisibility(View.VISIBLE);
                activity.bottomDescri.setVisibility(View.VISIBLE);
                activity.settingImage.setVisibility(View.GONE);
                activity.bottomDescri.setTextColor(Color.parseColor("#e50012"));
                activity.bottomDescri.setText("");
                title = activity.getString(R.string.tpms_descri_pair_title);
                break;
            case R.id.radioBtnSwitch:
                activity.cancelAlphaAnimation();
                activity.updateTyreViews(null);
                activity.topDescri.setText(R.string.tpms_descri_top_switch_general);
                activity.bottomDescri.setText(R.string.tpms_descri_bottom_switch_general);
                activity.mainContent.setVisibility(View.VISIBLE);
                activity.bottomDescri.setVisibility(View.VISIBLE);
                activity.bottomDescri.setTextColor(Color.parseColor("#e50012"));
                activity.settingImage.setVisibility(View.GONE);
                title = "换位";
                break;
            case R.id.readioBtnSetting:
                activity.cancelAlphaAnimation();
                activity.mainContent.setVisibility(View.INVISIBLE);
                activity.settingImage.setVisibility(View.VISIBLE);
                // The stored settingBean is applied only when the status code reads 1, while
                // startPairProgress runs either way.
                if (FirmwareUpgradeManager.getInstance().getObdStatusCodeB() == 1) {
                    activity.applySetting(TpmsPairActivity.settingBean);
                }
                activity.startPairProgress();
                activity.bottomDescri.setText("请设置胎压胎温报警限值");
                activity.bottomDescri.setTextColor(Color.parseColor("#666666"));
                activity.topDescri.setText("");
                title = "胎压设置";
                break;
        }

        activity.topBar.setTitle(title);
    }
}
