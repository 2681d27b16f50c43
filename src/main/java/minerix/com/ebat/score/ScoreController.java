/*
 * Shows a seven-row score dialog that is built on the first show and reused afterwards. show
 * stores the scores and picks colours, and ScoreAdapter reads both arrays by row position when it
 * draws.
 */
package minerix.com.ebat.score;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import minerix.com.ebat.R;

public class ScoreController {

    String[] values = new String[]{"", "", "", "", "", "", ""};
    int[] colors = new int[]{R.color.textcolor_12, R.color.textcolor_12, R.color.textcolor_12, R.color.textcolor_12,
            R.color.textcolor_12, R.color.textcolor_12, R.color.textcolor_12};

    private Context context;

    private Dialog dialog;

    private TextView titleText;

    public ScoreController(Context context) {
        this.context = context;
    }

    private Dialog createDialog() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_score, null);
        titleText = (TextView) layout.findViewById(R.id.dialog_score_tv);

        ListView listView = (ListView) layout.findViewById(R.id.dialog_score_lv);
        List<String> list = new ArrayList<>();
        for (int n = 0; n < 7; n++) {
            list.add("");
        }
        String[] titles = context.getResources().getStringArray(R.array.dialog_score_names);
        ScoreAdapter adapter = new ScoreAdapter(this, context, R.layout.dialog_score_lv_item, list, titles);
        listView.setAdapter(adapter);

        Dialog dialog = new ScoreDialog(this, context, R.style.BaseDialog, layout);
        return dialog;
    }

    public void show(String title, String[] scores) {
        // Any array other than exactly seven scores is ignored, because the list and the colour
        // array have seven rows.
        if (scores == null || scores.length != 7) {
            return;
        }

        for (int n = 0; n < scores.length; n++) {
            if (TextUtils.isEmpty(scores[n])) {
                // Null or empty entries become "" in both values and the caller's own array, so
                // the contains checks below never see null.
                values[n] = scores[n] = "";
            } else {
                values[n] = scores[n];
            }
        }

        // From here on, values is the caller's array, so later changes the caller makes to it show
        // up when rows are redrawn.
        this.values = scores;

        // 指定颜色
        for (int n = 3; n < 7; n++) {
            // Only rows 3 to 6 are recoloured: a score containing "-" gets textcolor_16 and any
            // other gets textcolor_15, e.g. "-2" gives 16 and "+3" gives 15. Rows 0 to 2 keep
            // textcolor_12.
            String score = scores[n];
            if (score.contains("-")) {
                colors[n] = R.color.textcolor_16;
            } else if (score.contains("+")) {
                colors[n] = R.color.textcolor_15;
            } else {
                colors[n] = R.color.textcolor_15;
            }
        }

        if (dialog == null) {
            this.dialog = createDialog();
        }

        dialog.show();

        // The title is set after show because titleText exists only once createDialog has inflated
        // the layout.
        this.titleText.setText(title);
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
