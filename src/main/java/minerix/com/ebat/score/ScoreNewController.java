/*
 * Shows the new-style score dialog, which is inflated on the first show and reused afterwards.
 * Each show call makes sure the dialog exists and shows it. It then sets the header texts and
 * rebuilds the six-entry values and valueTexts arrays, which ScoreNewAdapter reads by row. The OK
 * button dismisses the dialog, and the honk area opens ShareActivity and then dismisses it.
 */
package minerix.com.ebat.score;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import minerix.com.ebat.R;

/**
 * 得分对话框控制器
 */
public class ScoreNewController {

    private TextView scoreText;
    private TextView dateText;
    private TextView taiyaValue;
    private TextView airState;
    private TextView airValue;
    private TextView youhaoValue;
    private TextView taiyaState;
    private TextView youhaoState;

    private com.zhy.adapter.abslistview.CommonAdapter<String> adapter;

    /**
     * Null until the first bindData; the adapter reads both arrays by row, so each must hold six
     * entries.
     */
    String[] values;
    String[] valueTexts;
    /**
     * units and icons share the row index with values, so all three must keep six entries in the
     * same order.
     */
    String[] units = new String[]{"公里", "小时", "Km/h", "公里", "分钟", "次"};
    int[] icons = new int[]{R.drawable.ck_thislicheng, R.drawable.ck_thisshichang, R.drawable.ck_chesu,
            R.drawable.ic_pop_yunsulicheng, R.drawable.ic_pop_saichejl, R.drawable.ic_pop_jijiajiansu};
    Dialog dialog;
    Context context;

    public ScoreNewController(Context context) {
        this.context = context;
    }

    /**
     * Expects property with at least three entries and length and score with at least six; only
     * the first six of each are copied, in order.
     */
    private void bindData(String scoreText, String dateText, String[] length, String[] score, String[] property) {
        this.scoreText.setText(scoreText);
        this.dateText.setText(dateText);
        taiyaValue.setText(property[0]);
        airValue.setText(property[1]);
        youhaoValue.setText(property[2]);
        values = new String[]{length[0], length[1], length[2], length[3], length[4], length[5]};
        valueTexts = new String[]{score[0], score[1], score[2], score[3],score[4],score[5]};
        // Makes the list bind its rows again so the adapter reads the newly built arrays.
        adapter.notifyDataSetChanged();
    }

    private Dialog createDialog() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_score_new, null);
        scoreText = (TextView) layout.findViewById(R.id.dialog_score_new_tv_score);
        dateText = (TextView) layout.findViewById(R.id.dialog_score_new_tv_date);
        taiyaValue = (TextView) layout.findViewById(R.id.dialog_score_new_tv_taiya_value);
        taiyaState = (TextView) layout.findViewById(R.id.dialog_score_new_tv_taiya_state);
        airValue = (TextView) layout.findViewById(R.id.dialog_score_new_tv_air_value);
        airState = (TextView) layout.findViewById(R.id.dialog_score_new_tv_air_state);
        youhaoValue = (TextView) layout.findViewById(R.id.dialog_score_new_tv_youhao_value);
        youhaoState = (TextView) layout.findViewById(R.id.dialog_score_new_tv_youhao_state);
        // The click listeners keep this controller and reach the dialog through its dialog field
        // at click time.
        layout.findViewById(R.id.dialog_score_new_tv_ok).setOnClickListener(new ScoreNewDismissListener(this));
        layout.findViewById(R.id.dialog_score_new_layout_honk).setOnClickListener(new ScoreNewShareListener(this));
        ListView listView = (ListView) layout.findViewById(R.id.dialog_score_new_lv);

        // Six empty strings only fix the row count at six; the adapter never shows their text.
        List<String> list = new ArrayList<>();
        for (int n = 0; n < 6; n++) {
            list.add("");
        }

        String[] titles = context.getResources().getStringArray(R.array.dialog_score_new_names);
        adapter = new ScoreNewAdapter(this, context, R.layout.dialog_score_new_lv_item, list, titles);
        listView.setAdapter(adapter);

        Dialog dialog = new ScoreNewDialog(this, context, R.style.BaseDialog, layout);
        return dialog;
    }

    public void show(String scoreText, String dateText, String[] length, String[] score, String[] property) {

        if (dialog == null) {
            this.dialog = createDialog();
        }

        dialog.show();
        // Has to follow createDialog, which creates the text views and the adapter that bindData
        // writes to.
        bindData(scoreText, dateText, length, score, property);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
