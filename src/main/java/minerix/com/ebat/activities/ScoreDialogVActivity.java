/*
 * Shows a centered, content-sized dialog of driving results from the DrivingDataManager singleton,
 * then resets that data. It has eleven rows, each with a name field and two value fields. Rows 0
 * to 9 take a title, a red value and a second value from parallel arrays. The last row holds two
 * click targets with their own listeners. It extends Activity directly, so it gets none of
 * BaseActivity's keyboard handling or animations.
 */
package minerix.com.ebat.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import minerix.com.ebat.ActivityAnimator;
import minerix.com.ebat.R;
import minerix.com.ebat.service.DrivingDataManager;

public class ScoreDialogVActivity extends Activity {

    /**
     * Row labels, indexed by row. The binding loop reads entries 0 to 9, and the last row's label
     * is set directly.
     */
    String itemTitles[] = {"\u8760\u5206", "里程", "耗时", "安全车速", "匀速里程", "塞车奖励", "急加/减速", "油耗系数", "胎压系数", "空气系数", "确定"};
    View itemViews[], rootView;

    @Override
    public void finish() {
        super.finish();
        ActivityAnimator.clearTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);


        setContentView(R.layout.dialog_score_v1);

        rootView = findViewById(R.id.ScoreDialogRootView);

        itemViews = new View[]{
                rootView.findViewById(R.id.ScoreDialogItem0),
                rootView.findViewById(R.id.ScoreDialogItem1),
                rootView.findViewById(R.id.ScoreDialogItem2),
                rootView.findViewById(R.id.ScoreDialogItem3),
                rootView.findViewById(R.id.ScoreDialogItem4),
                rootView.findViewById(R.id.ScoreDialogItem5),
                rootView.findViewById(R.id.ScoreDialogItem6),
                rootView.findViewById(R.id.ScoreDialogItem7),
                rootView.findViewById(R.id.ScoreDialogItem8),
                rootView.findViewById(R.id.ScoreDialogItem9),
                rootView.findViewById(R.id.ScoreDialogItem10)
        };

        rootView.getViewTreeObserver().addOnPreDrawListener(new ScoreDialogSizeListener(this));
        bindData(DrivingDataManager.getInstance());
        // The reset runs after binding, so the dialog shows the values from before the reset.
        // Swapping these two calls would display the reset data instead.
        DrivingDataManager.getInstance().resetAll();
    }

    private void bindData(DrivingDataManager data) {

        // Ten slots, one per data row, matching itemViews.length - 1.
        String values[] = new String[10];

        values[0] = data.getScore();
        values[1] = data.getAccelDelta();
        values[2] = data.getBrakeDelta();
        values[3] = data.getTurnDelta();
        values[4] = data.getSpeedDelta();
        values[5] = data.getEcoDelta();
        values[6] = data.getOverspeedDelta();
        values[7] = data.getEcoRate();
        values[8] = data.getThrottleRate();
        values[9] = data.getBrakeRate();

        // Second value column. Each getter result is joined with a unit suffix, so a distance text
        // of 12.5 becomes "12.5Km". Rows 7 to 9 stay empty.
        String vals[] = {data.getDate(),
                data.getDistanceText() + "Km",
                data.getAverageText() + "小时",
                data.getDuration() + "Km/h",
                data.getBrakeCount() + "公里",
                data.getSessionCount() + "分钟",
                data.getOverspeedCount() + "次", "", "", ""};

        // Stops before the last row, so i runs 0 to 9 and stays within the ten-element value
        // arrays.
        for (int i = 0; i < itemViews.length - 1; ++i) {
            TextView tv = (TextView) itemViews[i].findViewById(R.id.textViewItemName);
            tv.setText(itemTitles[i]);
        }

        {
            TextView tv = (TextView) itemViews[itemViews.length - 1].findViewById(R.id.textViewItemName);
            tv.setText("确定");
            // The last row's name field is clickable and gets ScoreDialogCloseListener.
            tv.setOnClickListener(new ScoreDialogCloseListener(this));
        }

        for (int i = 0; i < itemViews.length - 1; ++i) {
            TextView tv = (TextView) itemViews[i].findViewById(R.id.textViewItemValue);
            tv.setTextColor(Color.RED);
            tv.setText(values[i]);
        }

        {
            TextView tv = (TextView) itemViews[itemViews.length - 1].findViewById(R.id.textViewItemValue);
            tv.setGravity(Gravity.CENTER);
            tv.setText("|");
        }

        for (int i = 0; i < itemViews.length - 1; ++i) {
            TextView tv = (TextView) itemViews[i].findViewById(R.id.textViewItemValue1);
            tv.setText(vals[i]);
        }

        {
            TextView tv = (TextView) itemViews[itemViews.length - 1].findViewById(R.id.textViewItemValue1);
            tv.setText("\u6309\u5587\u53ed");
            // The last row's second value field gets its own listener, separate from the name
            // field's.
            tv.setOnClickListener(new ScoreDialogClickListener(this));
        }
    }
}
