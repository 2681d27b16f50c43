/*
 * Countdown shown on a send-code view. Each tick makes the view unclickable and shows the whole
 * seconds left in blue. Finishing restores the retry label and makes the view clickable again.
 */
package minerix.com.ebat.activities.login;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import minerix.com.ebat.R;

public class SmsCountDownTimer extends CountDownTimer {
    private TextView textView;

    public SmsCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;

    }

    /**
     * Rebuilds the text from its plain string, so any earlier spans are dropped; start and end are
     * character offsets.
     */
    private void applyColorSpan(int start, int end, int color) {
        CharSequence charSequence = textView.getText().toString();
        SpannableString spannableString = new SpannableString(charSequence);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // INCLUSIVE_EXCLUSIVE means text inserted at start takes the colour and text inserted at
        // end does not.
        spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

    }

    @Override
    public void onFinish() {
        textView.setText("重发");
        textView.setClickable(true);

    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division floors the value, so 59 400 ms shows "59s".
        textView.setText(millisUntilFinished / 1000 + "s");
        // Colours the whole new label, from 0 to its length, in blue_00b0ff.
        applyColorSpan(0, textView.length(), ContextCompat.getColor(textView.getContext(),R.color.blue_00b0ff));

    }


}
