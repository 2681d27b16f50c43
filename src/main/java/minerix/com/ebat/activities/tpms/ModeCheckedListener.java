package minerix.com.ebat.activities.tpms;

import android.widget.RadioGroup;

import minerix.com.ebat.R;

/**
 * Radio group checked listener that stores the checked id and refreshes the tyre views
 * in pair and switch mode.
 */
class ModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final TpmsPairActivity activity;

    ModeCheckedListener(TpmsPairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The unit is always stored. The tyre views are refreshed only in pair or switch mode, and
        // setting mode needs nothing here.
        activity.tpUnitId = checkedId;
        if (activity.selectedRadioId == R.id.radioBtnPair) {
            activity.updateTyreViews(activity.tyreIdPostion);
        } else if (activity.selectedRadioId == R.id.radioBtnSwitch) {
            activity.updateTyreViews(null);
        }
    }
}
