/*
 * Feeds the CarConditionDetail list of a CarCondition into a selectable RecyclerView and leaves
 * the row layout to subclasses through bindItem. When skipping is on, the first detail is hidden
 * and each adapter position p shows detail p+1, so bindViewHolder and getItemCount must stay in
 * step. The condition also supplies page, quantity and total, which are parsed from strings with
 * fixed fallbacks. Clicks reach the OnItemClickListener through an OnItemClickForwarder, which
 * looks details up with getDetailAt.
 */
package minerix.com.ebat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import minerix.com.ebat.bean.json.carcondition.CarCondition;
import minerix.com.ebat.bean.json.carcondition.CarConditionDetail;

public abstract class BaseCarConditionAdapter<VH extends RecyclerView.ViewHolder>
        extends SelectableAdapter<VH>
        implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider {
    protected Context context;
    protected List<CarConditionDetail> details = new ArrayList<>();
    private String type;
    private CarCondition condition;

    /**
     * if this is true then don't show first item of {@link #details}
     */
    private boolean mNeedSkipFirstItem = false;
    OnItemClickListener itemClickListener;

    public BaseCarConditionAdapter(Context context
            , RecyclerView rv
            , CarCondition condition
            , String type
            ,boolean isNeedSkipFirstItem) {
        super(rv);
        this.context = context;
        this.condition = condition;
        this.type = type;
        mNeedSkipFirstItem = isNeedSkipFirstItem;
        // A null type throws NullPointerException, and any value other than "10", "20" or "30"
        // throws IllegalArgumentException.
        if (type == null) {
            throw new NullPointerException(">>>>>type is null<<<<");
        }
        if (!type.equals("10")
                && !type.equals("20")
                && !type.equals("30")) {
            throw new IllegalArgumentException("type must be is 10 or 20 or 30");
        }
        // No notify here because the adapter is still being built; the initial data replaces the
        // empty list.
        if(condition != null)
            setDetails(condition.getData(),false,true);
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2.0F);
        paint.setColor(Color.parseColor("#CCCCCC"));
        return paint;
    }

    /**
     * A null condition, or a page that does not parse as an int such as "2a", gives 1.
     */
    public int getPage(){
        if(condition != null){
            try{
                return Integer.parseInt(condition.getPage());
            }catch (Exception e){
            }
        }
        return 1;
    }

    /**
     * Returns null unless there are at least two details, so a list of one detail gives null.
     */
    public CarConditionDetail getFirstDetail(){
        if(details.size() > 1)
            return details.get(0);
        return null;
    }

    /**
     * Same fallback rule as getPage, with 10 in place of 1.
     */
    public int getQuantity(){
        if(condition != null){
            try{
                return Integer.parseInt(condition.getQuantity());
            }catch (Exception e){
            }
        }
        return 10;//默认是10
    }

    public int getTotal(){
        if(condition != null){
            try{
                return Integer.parseInt(condition.getTotal());
            }catch (Exception e){
            }
        }
        return 1;
    }

    public String getType() {
        return type;
    }

    @Override
    public final void bindViewHolder(int position, VH holder) {
        // With 3 details and skipping on, getItemCount is 2, so positions 0 and 1 bind details 1
        // and 2. When p+1 is past the end, the holder is left as it was instead of throwing.
        if (mNeedSkipFirstItem) {
            if((position + 1) < details.size())
                bindItem(position + 1, holder, details.get(position + 1));
        } else {
            bindItem(position, holder, details.get(position));
        }

    }

    @Override
    public final int getItemCount() {
        if (mNeedSkipFirstItem) {
            // Never below 0, so an empty list with skipping on still yields 0 rows.
            return details.size() >= 1 ? details.size() - 1 : 0;
        } else {
            return details.size();
        }

    }

    public abstract void bindItem(int position, VH holder, CarConditionDetail detail);

    public void setItemListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
        // A forwarder is registered only for a non-null listener. With null, any forwarder set
        // earlier stays and ignores clicks, because it checks this field.
        if(itemClickListener != null){
            super.setItemListener(new OnItemClickForwarder(this));
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int pos,CarConditionDetail detail);
        boolean onItemLongClick(View v, int pos, CarConditionDetail detail);
    }//end:OnItemClickListener {

    CarConditionDetail getDetailAt(int pos){
        // Indexes details directly with no skip offset; positions out of range give null.
        if(pos < 0 || pos >= details.size()) return null;
        if(pos < details.size())
            return details.get(pos);
        return null;
    }

    public void setDetails(List<CarConditionDetail> details, boolean autoNotifyDataChanged,boolean isReset) {
        // A null list is ignored entirely, even when isReset is true, so nothing is cleared or
        // notified.
        if(details != null){
            if(isReset)
                this.details.clear();
            this.details.addAll(details);
            if(autoNotifyDataChanged)
                notifyDataSetChanged();
        }
    }
    public void setCondition(CarCondition condition,boolean isReset){
        // A null condition is still stored, so the paging getters fall back to their defaults
        // while the current details stay.
        this.condition = condition;
        if(condition != null)
            setDetails(condition.getData(),true,isReset);
    }

}//end:BaseCarConditionAdapter {
