/*
 * Tracks whether a finger is on the RecyclerView: the adapter's touching flag is set on
 * ACTION_DOWN and cleared on ACTION_UP. Every event is then handed to the adapter's optional
 * touchListener.
 */
package minerix.com.ebat.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * <p>SelectableAdapter 的触摸监听器
 * <p>把状态传给SelectableAdapter，分别是正在触摸（SelectableAdapter.this.touching = true）
 * <p>&#9;        结束触摸（SelectableAdapter.this.touching = false）
 */
class RecyclerTouchListener implements View.OnTouchListener {

    final SelectableAdapter adapter;

    RecyclerTouchListener(SelectableAdapter selectableAdapter) {
        this.adapter = selectableAdapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                adapter.touching = true;
                break;
            case MotionEvent.ACTION_UP:
                adapter.touching = false;
                break;

            // Other actions, ACTION_MOVE and ACTION_CANCEL among them, leave touching unchanged.
            default:  /* Do Nothing */
                break;
        }

        // With no listener this returns false, so the RecyclerView handles the event itself.
        if (adapter.touchListener != null)
            return adapter.touchListener.onTouch(v, event);
        else
            return false;
    }
}
