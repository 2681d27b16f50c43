/*
 * Lists CarDetectionItemBean rows in a selectable RecyclerView with full-width dividers. Before
 * each row is shown, bindViewHolder may copy a reading from the values array into the item, chosen
 * by its numeric funId. It then writes the index, title and value text in the item's colour. What
 * the value shows depends on whether MyApplication reports the hardware as connected. updateItems
 * is the only path that changes the list, and it decides when to notify.
 */
package minerix.com.ebat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.CarDetectionItemBean;

public class CarDetectionResultAdapter extends DividedSelectableAdapter<CarDetectionResultAdapter.DetectionViewHolder> {

    private List<CarDetectionItemBean> items = new ArrayList<>();
    private Context context;

    public CarDetectionResultAdapter(Context context, List<CarDetectionItemBean> items, RecyclerView recyclerView) {
        super(recyclerView);
        this.context = context;
        updateItems(items, false);
    }

    /**
     * Zero margins on both sides make each divider span the full row width.
     */
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }

    /**
     * A new anti-aliased 2px paint is built on every call. The selected row and the row above it
     * have their own branches, and every branch sets the same light grey.
     */
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2.0F);
        if (position == getSelectedPosition()) {
            paint.setColor(Color.parseColor("#DDDDDD"));
        } else if (position == getSelectedPosition() - 1) {
            paint.setColor(Color.parseColor("#DDDDDD"));
        } else {
            paint.setColor(Color.parseColor("#DDDDDD"));
        }
        return paint;
    }

    /**
     * Appends newItems, clearing the current ones first when isReset. A change is notified
     * when newItems is non-null or isReset.
     */
    public void updateItems(List<CarDetectionItemBean> newItems, boolean isReset) {
        if (isReset)
            items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        if (isReset || newItems != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public DetectionViewHolder createViewHolder(int position, android.view.ViewGroup group) {
        // attachToRoot is false so the RecyclerView adds the view itself, while group still
        // supplies the layout params.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.fragment_detection_list_item_layout, group,
                        false);
        DetectionViewHolder holder = new DetectionViewHolder(view);
        return holder;
    }

    @Override
    public void bindViewHolder(int position, DetectionViewHolder holder) {
        CarDetectionItemBean item = items.get(position);
        if (item == null) return;
        //设置value
        if (values != null && item.getFunId() != null && item.getFunId().matches("^\\d+$")) {
            // Only an all-digit funId is used, and only when it indexes inside values. With 5
            // values, funId "3" copies values[3] into the item, while "7" or "a3" leave its value
            // alone. The copied value stays on the bean after this bind.
            int funId = Integer.parseInt(item.getFunId());
            if (funId < values.length) {
                item.setValue(values[funId]);
            }
        }
        holder.indexText.setTextColor(item.getTextColor());
        holder.descriptionText.setTextColor(item.getTextColor());
        holder.valueText.setTextColor(item.getTextColor());
        holder.indexText.setText(item
                .getIndexStr());
        CharSequence descriptionStr = item
                .getItem().getTitle();
        holder.descriptionText.setText(descriptionStr);
        // When connected, a blank reading falls back to the item's default value. An item in
        // exception state with a description resource id other than -1 shows that text in place of
        // the number. When disconnected, every row shows 0 followed by its unit.
        if (MyApplication.getInstance().isHardwareConnected()) {
            String showValue = item
                    .getValue();
            if (showValue == null || showValue.trim().equals("")) {
                showValue = item
                        .getDefaultValue();
            }
            if (item.isException() && item.getDescri() != -1) {
                holder.valueText.setText(context
                        .getString(item
                                .getDescri()));
            } else {
                holder.valueText.setText(showValue
                        + item.getUnit());
            }
        } else {
            holder.valueText.setText("0"
                    + item.getUnit());
        }
        if (item.getItem().isChecked()) {
            holder.checkStatusIcon
                    .setImageResource(R.drawable.checked);
        } else {
            holder.checkStatusIcon
                    .setImageResource(R.drawable.check_not);
        }
        // The check icon is set for the checked state and then hidden on every bind, so it never
        // shows in this list.
        holder.checkStatusIcon.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class DetectionViewHolder extends RecyclerView.ViewHolder {
        private ImageView scanStatusIcon;
        private ImageView checkStatusIcon;
        private TextView indexText;
        private TextView descriptionText;
        private TextView valueText;

        public DetectionViewHolder(View item) {
            super(item);
            // Scales the row's views before the lookups below.
            com.zhy.autolayout.utils.AutoUtils.autoSize(item);
            scanStatusIcon = item
                    .findViewById(R.id.imageViewScanStatus);
            checkStatusIcon = item
                    .findViewById(R.id.imageViewCheckStatus);
            indexText = item.findViewById(R.id.textViewIndex);
            descriptionText = item.findViewById(R.id.textViewContentDescri);
            valueText = item.findViewById(R.id.textViewValue);
        }
    }
}
