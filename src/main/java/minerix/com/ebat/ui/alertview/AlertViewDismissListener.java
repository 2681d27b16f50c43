package minerix.com.ebat.ui.alertview;

public interface AlertViewDismissListener {
    void onDismiss(Object alertView);
}
