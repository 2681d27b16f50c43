package minerix.com.ebat.ui.alertview;

/**
 * Button clicks of an AlertView: the cancel button gives position -1, the other buttons 0, 1, ...
 */
public interface AlertItemListener {
    void onItemClick(Object alertView, int position);
}
