// Stand-in for Android-PickerView's TimePickerView (not served): a dialog with a NumberPicker for
// each field the type shows (year, month, day, hour, minute, second), kept within the date range;
// returnData hands the picked date to the listener. The styling setters are accepted and not
// applied.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private Dialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (dialog == null) dialog = createDialog();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Gives the picked date, kept within the range, to the listener.
     */
    public void returnData() {
        Calendar picked = (Calendar) builder.date.clone();
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] == null) continue;
            int value = pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                value = Math.min(value, picked.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            picked.set(FIELDS[i], value);
        }
        if (builder.startDate != null && picked.before(builder.startDate)) picked = (Calendar) builder.startDate.clone();
        if (builder.endDate != null && picked.after(builder.endDate)) picked = (Calendar) builder.endDate.clone();
        if (builder.listener != null) builder.listener.onTimeSelect(picked.getTime(), null);
    }

    private Dialog createDialog() {
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (builder.customListener != null) builder.customListener.customLayout(custom);
        } else {
            LinearLayout bar = new LinearLayout(context);
            TextView cancel = new TextView(context);
            cancel.setText(builder.cancelText);
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
            TextView submit = new TextView(context);
            submit.setText(builder.submitText);
            submit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    returnData();
                    dismiss();
                }
            });
            bar.addView(cancel);
            bar.addView(submit);
            root.addView(bar);
        }
        LinearLayout wheels = new LinearLayout(context);
        int startYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        int endYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type.length <= i || !builder.type[i]) continue;
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(ranges[i][0]);
            picker.setMaxValue(ranges[i][1]);
            picker.setValue(builder.date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(root);
        return dialog;
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date = Calendar.getInstance();
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, false, false, false};
        private String submitText = "OK";
        private String cancelText = "Cancel";

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setTitleSize(int size) {
            return this;
        }

        public Builder setTitleText(String text) {
            return this;
        }

        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setTextColorOut(int color) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setBgColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setBackgroundId(int id) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = (Calendar) date.clone();
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
