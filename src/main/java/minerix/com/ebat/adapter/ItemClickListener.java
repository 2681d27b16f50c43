package minerix.com.ebat.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * SelectableAdapter 的单击监听器
 * 把状态传给SelectableAdapter，单击时分别执行选择View（SelectableAdapter.this.selectView(holder.itemView, position)）
 *    执行监听回调（SelectableAdapter.this.itemListener.onItemClick(holder.itemView, position)）
 */
class ItemClickListener implements View.OnClickListener {

    final SelectableAdapter adapter;
    final RecyclerView.ViewHolder holder;

    ItemClickListener(SelectableAdapter selectableAdapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = selectableAdapter;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {

        // The position is read from holder.getAdapterPosition() on every click instead of being stored at creation,
        // because the same holder is rebound to other rows.
        int position = holder.getAdapterPosition();
        // Selection happens before the callback, so onItemClick runs after the selected state is
        // updated.
        if (adapter.selectOnClick)
            adapter.selectView(holder.itemView, position);
        if (adapter.itemListener != null)
            adapter.itemListener.onItemClick(holder.itemView, position);
    }
}
