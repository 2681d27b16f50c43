/*
 * Shows the older score dialog: eleven fixed item rows, each with a name, a value and a suffix
 * text. The dialog is built once and given the system-alert window type. Every show refills the
 * rows from a DrivingDataManager: the first ten get labels, red scores and record texts, and the
 * last row becomes an OK text and a honk text that opens ShareActivity.
 */
package minerix.com.ebat.score;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import minerix.com.ebat.R;
import minerix.com.ebat.service.DrivingDataManager;

/**
 * 得分对话框控制器
 */
public class ScoreV1Controller {

    Dialog dialog;

    Context context;

    /**
     * Eleven rows in layout order; the first ten line up with the ten-entry arrays in bindData,
     * and the last is the button row.
     */
    View[] itemViews;

    /**
     * Eleven labels, but bindData uses only the first ten; the last row's name is set to "确定"
     * directly.
     */
    String[] itemLabels = new String[]{"蝠分", "里程", "耗时", "安全车速", "匀速里程", "塞车奖励", "急加/减速", "油耗系数", "胎压系数", "空气系数", "确定"};

    public ScoreV1Controller(Context context) {
        this.context = context;
    }

    private void bindData(DrivingDataManager data) {
        // Entry n fills the red value of row n, e.g. scoreList[0] from getScore goes into row 0.
        String[] scoreList = new String[10];
        scoreList[0] = data.getScore();
        scoreList[1] = data.getAccelDelta();
        scoreList[2] = data.getBrakeDelta();
        scoreList[3] = data.getTurnDelta();
        scoreList[4] = data.getSpeedDelta();
        scoreList[5] = data.getEcoDelta();
        scoreList[6] = data.getOverspeedDelta();
        scoreList[7] = data.getEcoRate();
        scoreList[8] = data.getThrottleRate();
        scoreList[9] = data.getBrakeRate();

        // Suffix texts: row 0 gets the date, rows 1 to 6 get a number with a unit appended, and
        // rows 7 to 9 stay empty.
        String[] recordItems = new String[]{
                data.getDate(),
                data.getDistanceText() + "Km",
                data.getAverageText() + "小时",
                data.getDuration() + "Km/h",
                data.getBrakeCount() + "公里",
                data.getSessionCount() + "分钟",
                data.getOverspeedCount() + "次",
                "",
                "",
                ""
        };

        // 标签前缀
        for (int n = 0; n < itemViews.length - 1; n++) {
            TextView textViewName = itemViews[n].findViewById(R.id.textViewItemName);
            textViewName.setText(itemLabels[n]);
        }
        // 确定按钮
        TextView vOk = itemViews[itemViews.length - 1].findViewById(R.id.textViewItemName);
        vOk.setText("确定");
        // Each show attaches a new listener, which replaces the one set by the previous call.
        vOk.setOnClickListener(new ScoreV1DismissListener(this));

        for (int n = 0; n < itemViews.length - 1; n++) {
            TextView textViewValue = itemViews[n].findViewById(R.id.textViewItemValue);
            textViewValue.setTextColor(Color.RED);
            textViewValue.setText(scoreList[n]);
        }

        // In the last row the value cell becomes a centred "|" divider between the OK and honk
        // texts.
        TextView line = itemViews[itemViews.length - 1].findViewById(R.id.textViewItemValue);
        line.setGravity(Gravity.CENTER);
        line.setText("|");

        // 后缀
        for (int n = 0; n < itemViews.length - 1; n++) {
            TextView textViewValue1 = itemViews[n].findViewById(R.id.textViewItemValue1);
            textViewValue1.setText(recordItems[n]);
        }

        TextView vHonk = itemViews[itemViews.length - 1].findViewById(R.id.textViewItemValue1);
        vHonk.setText("按喇叭");
        vHonk.setOnClickListener(new ScoreV1ShareListener(this));
    }

    private Dialog createDialog() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_score_v1, null);

        itemViews = new View[]{
                layout.findViewById(R.id.ScoreDialogItem0),
                layout.findViewById(R.id.ScoreDialogItem1),
                layout.findViewById(R.id.ScoreDialogItem2),
                layout.findViewById(R.id.ScoreDialogItem3),
                layout.findViewById(R.id.ScoreDialogItem4),
                layout.findViewById(R.id.ScoreDialogItem5),
                layout.findViewById(R.id.ScoreDialogItem6),
                layout.findViewById(R.id.ScoreDialogItem7),
                layout.findViewById(R.id.ScoreDialogItem8),
                layout.findViewById(R.id.ScoreDialogItem9),
                layout.findViewById(R.id.ScoreDialogItem10)
        };

        // Row heights are set once, by ShowOnPreDrawListener, on the first pre-draw after the
        // layout is attached.
        layout.getViewTreeObserver().addOnPreDrawListener(new ShowOnPreDrawListener(this, layout));

        Dialog dialog = new ScoreV1Dialog(this, context, layout);
        return dialog;
    }

    public void show(DrivingDataManager data) {

        if (dialog == null) {
            this.dialog = createDialog();
            // Set only once, right after creation and before the first show.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.show();
        bindData(data);
    }

    public void dismiss() {
        // Must only be called after show, because dialog stays null until the first show creates
        // it.
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }
}
