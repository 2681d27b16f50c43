/*
 * Adds the paint, visibility and margin callbacks of the flexible divider decoration on top of
 * SelectableAdapter and leaves their answers to subclasses. It also holds a values array that
 * subclasses read by index.
 */
package minerix.com.ebat.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

// 实现这三个接口，设置每一个item的Divider
public abstract class DividedSelectableAdapter<VH extends RecyclerView.ViewHolder>
        extends SelectableAdapter<VH>
        implements FlexibleDividerDecoration.PaintProvider,
        FlexibleDividerDecoration.VisibilityProvider,
        HorizontalDividerItemDecoration.MarginProvider{

    protected String[] values;

    public DividedSelectableAdapter(RecyclerView rv) {
        super(rv);
    }

    public void setValues(String[] values) {
        this.values = values;
    }
}
