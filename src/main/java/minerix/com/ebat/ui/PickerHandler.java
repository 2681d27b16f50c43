/*
 * Runs the picker's scroll-settling loop on the given looper. Message 1 polls the scroller until
 * it stops, then snaps the partly shown first item to a whole item and schedules message 2
 * carrying the old and new picked index; message 2 delivers that change to the picker.
 */
package minerix.com.ebat.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PickerHandler extends Handler {

    final NumberPickerView owner;

    PickerHandler(NumberPickerView numberPickerView, Looper looper) {
        super(looper);
        this.owner = numberPickerView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // While the scroller is not finished, the check is posted again every 32 ms and the state
                // is raised from 0 to 1.
                if (!owner.scroller.isFinished()) {
                    if (owner.scrollState == 0) {
                        owner.onScrollStateChange(1);
                    }
                    owner.workHandler.sendMessageDelayed(owner.createMessage(1, 0, 0, msg.obj), 32);
                    break;
                }
                int duration = 0;
                int mFinalY;
                if (owner.firstItemOffsetY != 0) {
                    if (owner.scrollState == 0) {
                        owner.onScrollStateChange(1);
                    }
                    // Snaps forward when more than half an item is hidden, else back. Example:
                    // itemHeight 90, offset -60 gives a 30 px scroll, duration 100, a 300 ms
                    // scroll and the change sent after 200 ms; offset -20 scrolls -20 px over 198
                    // ms.
                    if (owner.firstItemOffsetY < -owner.itemHeight / 2) {
                        duration = (int) ((owner.itemHeight + owner.firstItemOffsetY) * 300.0F / (float) owner.itemHeight);
                        owner.scroller.startScroll(0, owner.currentGlobalY, 0, owner.itemHeight + owner.firstItemOffsetY, 3 * duration);
                        mFinalY = owner.currentGlobalY + owner.itemHeight + owner.firstItemOffsetY;
                    } else {
                        duration = (int) (-owner.firstItemOffsetY * 300.0F / (float) owner.itemHeight);
                        owner.scroller.startScroll(0, owner.currentGlobalY, 0, owner.firstItemOffsetY, 3 * duration);
                        mFinalY = owner.currentGlobalY + owner.firstItemOffsetY;
                    }
                    // mFinalY now holds the item index at the snapped position, not a pixel value.
                    mFinalY = owner.getIndexByGlobalY(mFinalY);
                    owner.postInvalidate();
                } else {
                    // Already aligned, so the state drops to 0 at once and the change goes out
                    // with no delay.
                    owner.onScrollStateChange(0);
                    mFinalY = owner.getIndexByGlobalY(owner.currentGlobalY);
                }

                // the picked-value change is reported on the main thread or the work thread, as configured
                Message changedMsg = owner.createMessage(2, owner.prevPickedIndex, mFinalY, msg.obj);
                if (owner.respondInMainThread) {
                    owner.mainHandler.sendMessageDelayed(changedMsg, duration * 2);
                } else {
                    owner.workHandler.sendMessageDelayed(changedMsg, duration * 2);
                }
                break;
            case 2:
                owner.respondPickedValueChanged(msg.arg1, msg.arg2, msg.obj);
        }
    }
}
