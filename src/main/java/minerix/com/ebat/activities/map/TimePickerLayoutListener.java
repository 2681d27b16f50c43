/*
 * Receives the inflated custom picker layout and attaches click handlers: the finish text confirms
 * through ConfirmClickListener and the cancel icon dismisses through CancelClickListener. Both
 * handlers reach the picker through this object's activity field.
 */
package minerix.com.ebat.activities.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import minerix.com.ebat.R;

class TimePickerLayoutListener implements com.bigkoo.pickerview.listener.CustomListener {

    final PolylineActivity activity;

    TimePickerLayoutListener(PolylineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customLayout(View v) {
        TextView confirmButton = (TextView) v.findViewById(R.id.tv_finish);
        ImageView cancelButton = (ImageView) v.findViewById(R.id.iv_cancel);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

}
