/*
 * Performs one step of a car check scan and reschedules itself: each run selects the next row,
 * checks its menu item and files the bean as exception or normal. After the last row it stops the
 * animation, shows the engine score and lists the results through fitAdapter. ScanClickListener
 * posts the first step after it has handled row 0.
 */
package minerix.com.ebat.carstatus;

import android.graphics.Color;
import android.view.View;

import com.blankj.utilcode.util.SpanUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.bean.CarDetectionItemBean;
import minerix.com.ebat.bean.ObdDataBean;
import minerix.com.ebat.service.ObdDataManager;
import minerix.com.ebat.utils.DecimalMath;
import minerix.com.ebat.utils.NumberFormatUtils;

class ScanStepRunner implements Runnable {

    final CarDetectionFragment fragment;

    ScanStepRunner(CarDetectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Removes any other queued run of this runner so only one chain of steps is live, for
        // example when the scan is restarted midway.
        fragment.handler.removeCallbacks(this);
        fragment.scanAdapter.selectPosition(fragment.scanAdapter.getSelectedPosition() + 1, false);
        CarDetectionItemBean detectionItemBean = fragment.scanItems.get(fragment.scanAdapter.getSelectedPosition());
        detectionItemBean.getItem().setChecked(true);
        fragment.scanAdapter.notifyDataSetChanged();
        if (detectionItemBean.isException()) {
            fragment.exceptionItems.add(detectionItemBean);
        } else {
            fragment.normalItems.add(detectionItemBean);
        }
        // With 5 items the runs select rows 1 to 4; after row 4, 4 < 4 is false and the result
        // branch runs, so four runs follow the first post, three of them 500 ms apart.
        if (fragment.scanAdapter.getSelectedPosition() < fragment.scanAdapter.getItemCount() - 1) {
            fragment.handler.postDelayed(fragment.scanStepRunner, 500L);
        } else {
            fragment.handler.removeCallbacks(this);
            fragment.resultDescri.setVisibility(View.VISIBLE);
            fragment.resultDescriLine.setVisibility(View.VISIBLE);
            fragment.resultPanel.setVisibility(View.VISIBLE);
            fragment.scanButton.setVisibility(View.GONE);
            fragment.scanImageView.setVisibility(View.GONE);
            fragment.scanImageView.cancelScan();
            SpanUtils spanUtils = new SpanUtils();
            // The engine score is rounded to one decimal and its remainder to 100 is shown as a
            // percent; for example a score of 87.5 gives 12.5%.
            float value = (float) DecimalMath.roundScaled(((Float) ObdDataManager.getInstance()
                    .calcEngineScore(ObdDataBean.getInstance().getOBD25DeviceData()).getVaule()).floatValue(), 1);
            float percent = (float) DecimalMath.roundScaled(DecimalMath.subtract2(100, value), 1);
            spanUtils.append(fragment.getString(R.string.car_detection_mark_str_descri) + NumberFormatUtils.formatDecimal(value, 2)
                            + fragment.getString(R.string.car_detection_mark_end_str_descri))
                    .setForegroundColor(Color.parseColor("#00b1ff"))
                    .append(NumberFormatUtils.formatDecimal(percent, 2) + "%")
                    .setForegroundColor(Color.parseColor("#e50012"));
            fragment.markResult.setText(spanUtils.create());
            fragment.markValue.setText("" + NumberFormatUtils.formatDecimal(value, 2));
            // Exception beans are added with true and normal beans with false, in that order,
            // before fitAdapter replaces scanAdapter.
            fragment.fitAdapter.updateItems(fragment.exceptionItems, true);
            fragment.fitAdapter.updateItems(fragment.normalItems, false);
            fragment.recyclerView.setAdapter(fragment.fitAdapter);
            fragment.setupDividers();
            fragment.recyclerView.scrollToPosition(0);
        }
    }
}
