/*
 * Forwards a long click on a row to the adapter's itemListener with the row's adapter position
 * read at that moment. It returns the listener's answer, where true consumes the event. With no
 * listener it returns false, so the long click is not consumed.
 */
package minerix.com.ebat.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * SelectableAdapter 的长按监听器
 * 把状态传给SelectableAdapter，执行监听回调（SelectableAdapter.this.itemListener.onItemLongClick(holder.itemView, position)）
 */
class ItemLongClickListener implements View.OnLongClickListener {

    final SelectableAdapter adapter;
    final RecyclerView.ViewHolder holder;
        
    ItemLongClickListener(SelectableAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
        
    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemListener != null)
            return adapter.itemListener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
        return false;
    }
}
