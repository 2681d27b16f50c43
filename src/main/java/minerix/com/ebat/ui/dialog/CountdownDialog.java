package minerix.com.ebat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import minerix.com.ebat.R;

/**
 * Shows a message with a countdown under it. Each show starts the countdown from durationMillis;
 * when it runs out it starts again and the listener hears that the dialog is ready. stopCountdown
 * and dismiss end it; showSuccess replaces the message and hides the countdown.
 */
public class CountdownDialog extends BaseDialog {
    TextView countdownText;
    private TextView messageText;
    private String message;
    CountDownTimer countdownTimer;
    final long durationMillis;
    PairingDialogListener finishListener;
    DialogInterface.OnDismissListener dismissListener;
    private final DialogInterface.OnDismissListener internalDismissListener = new CountdownDialogDismissListener(this);

    public CountdownDialog(Context context, int themeResId, int seconds) {
        super(context, themeResId);
        durationMillis = seconds * 1000L;
    }

    public interface PairingDialogListener {
        void onDialogReady(Dialog dialog);
    }

    public void setPairingDialogListener(PairingDialogListener listener) {
        finishListener = listener;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.countdown_dialog_layout, null);
        messageText = contentView.findViewById(R.id.countdownMessage);
        countdownText = contentView.findViewById(R.id.countdownText);
        messageText.setText(message);
        return contentView;
    }

    public void setMessage(String msg) {
        message = msg;
        if (messageText != null) {
            messageText.setText(msg);
        }
    }

    @Override
    public void show() {
        super.setOnDismissListener(internalDismissListener);
        super.show();
        if (isShowing()) {
            countdownText.setVisibility(View.VISIBLE);
            restart(durationMillis);
        }
    }

    void restart(long millis) {
        stopCountdown();
        countdownText.setText(String.format("(倒计时%ss...)", (millis / 1000L) + ""));
        countdownTimer = new CountdownDialogTimer(this, millis, 1000L).start();
    }

    public void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public void showSuccess(String msg) {
        setMessage(msg);
        if (countdownText != null) {
            countdownText.setVisibility(View.GONE);
        }
    }
}
