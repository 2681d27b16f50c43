/*
 * On each scroll step, looks up the view now at the adapter's selectedPosition and passes it to
 * selectView, so the selected mark follows that row. If the row is off screen, the lookup gives
 * null and selectView does nothing.
 */
package minerix.com.ebat.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * SelectableAdapter 的滚动监听器
 * 滚动时重新选择View（SelectableAdapter.this.selectView(recyclerView.getLayoutManager().findViewByPosition(adapter.selectedPosition), adapter.selectedPosition)）
 */
class SelectionScrollListener extends RecyclerView.OnScrollListener {
    
    final SelectableAdapter adapter;
    
    SelectionScrollListener(SelectableAdapter selectableAdapter) {
        this.adapter = selectableAdapter;
    }
        
    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        
        adapter.selectView(view.getLayoutManager().findViewByPosition(adapter.selectedPosition), adapter.selectedPosition);
    }
}
