/*
 * Base for RecyclerView adapters with single selection. It wraps the subclass's createViewHolder
 * and bindViewHolder in final framework methods that add click, long-click and selected-state
 * handling. The constructor requires the RecyclerView and installs a touch listener on it.
 * Selection lives in selectedPosition and selectedView. It changes only while selectable is true,
 * through clicks when selectOnClick is set, through selectPosition, or through rebinding the
 * selected row.
 */
package minerix.com.ebat.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可以设置选择，添加触摸
 * 创建item的布局，选择item并显示，设置监听器，设置监听器回掉，监听回调
 * 可以把选择和触摸等指定好，派生的adapter只需要写自己愿意写的部分
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>{
    
    private RecyclerView recyclerView;

    private boolean selectable = false;// 是否支持选择
    boolean selectOnClick = false;// 是否在单击的时候选择item
    boolean touching; // 是否正在触摸
    /**
     * Starts as RecyclerView.NO_POSITION, so no row matches until something selects one.
     */
    int selectedPosition = RecyclerView.NO_POSITION;// 选择位置
    View.OnTouchListener touchListener;// 触摸监听
    ItemListener itemListener;//  item单击和长按事件监听

    private View selectedView; // 保存选择的View
    
    private View.OnTouchListener touchHandler = new RecyclerTouchListener(this);// 设置触摸监听，分别向SelectableAdapter传递触摸状态
    
    
    public interface ItemListener {
        
        void onItemClick(View v, int position);

        boolean onItemLongClick(View v, int position);
    }

    public SelectableAdapter(RecyclerView recyclerView) {
        
        if (recyclerView == null) {
            throw new NullPointerException("this recyclerView must be not null!");
        }
        this.recyclerView = recyclerView;
        this.recyclerView.setOnTouchListener(touchHandler);
    }
    
    /**
     * 返回选择的位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
    
    /**
     * Hook run after each selection with the previously selected view (or null) and the new one.
     * Both can be the same view when the selected row is rebound into it.
     */
    protected void onSelectionChanged(View last, View current) { }
    
    public abstract VH createViewHolder(int viewType, ViewGroup parent);
    
    /**
     * 创建item通用部分，
     * 设置item可以单击
     * 设置item单击监听器
     * 设置item的长按监听器
     * 具体的布局交给派生类实现
     */
    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {

        VH holder = createViewHolder(viewType, parent);

        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));

        return holder;
    }

    public abstract void bindViewHolder(int position, VH holder);
    
    /**
     * 获取RecyclerView
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
       
    public void setItemListener(ItemListener listener) {
        itemListener = listener;
    }

    /**
     * 选择View的分装，处理一些监听回调，设置状态
     * @param v 要选择的视图
     * @param position 选择的位置
     */
    void selectView(View v, int position) {

        // A null view, such as a row not laid out yet, changes nothing, not even the old
        // selection.
        if (v == null )
            return;

        // With selection off, the old view is only unmarked, and selectedView and selectedPosition
        // keep their values.
        View last = null;

        if (selectedView != null) {
            selectedView.setSelected(false);
            last = selectedView;
        }

        // If we have selection set to true
        if (selectable) {
            v.setSelected(true);
            selectedView = v;
            selectedPosition = position;

            this.onSelectionChanged(last, selectedView);
        }
    }
    
    @Override
    public final void onBindViewHolder(VH holder, int position) {

        // Clears any selected flag that a recycled view carries from another row before the
        // selected position is marked again.
        holder.itemView.setSelected(false);
        if (position == selectedPosition)
            selectView(holder.itemView, position);

        bindViewHolder(position, holder);
    }

    /**
     * 选择指定的位置
     */
    public void selectPosition(final int position, boolean isPlusScroll) {

        // Positions outside 0 to getItemCount()-1 are ignored, as are calls made while selection
        // is off.
        if (getItemCount() > position && position > -1 && selectable) {

            selectedPosition = position;

            SelectionScrollListener scrollListener = new SelectionScrollListener(this);

            recyclerView.addOnScrollListener(scrollListener);

            if (!isPlusScroll)
                recyclerView.scrollToPosition(selectedPosition);
            else
                recyclerView.smoothScrollToPosition(selectedPosition);

            // If the target row is not laid out yet, findViewByPosition gives null and nothing is
            // marked now. Because selectedPosition is already set, onBindViewHolder marks the row
            // when it is bound. The layout manager must be set.
            selectView(recyclerView.getLayoutManager().findViewByPosition(selectedPosition), selectedPosition);

            recyclerView.removeOnScrollListener(scrollListener);
        }
    }
    
    /**
     * 设置可以进行选择
     */
    public void setSelectable(boolean selectable) {

        this.selectable = selectable;

        // Turning selection off resets the position and unmarks the view but keeps the
        // selectedView reference, which the next selectView unmarks again.
        if (!selectable && selectedView != null) {// 设置不可以选择了，就取消最近一次选择
            selectedPosition = RecyclerView.NO_POSITION;
            selectedView.setSelected(false);
        }
    }
}
