/*
 * Shows instrument readings as rows that together fill their RecyclerView. Each bind sizes its row
 * to an equal share of the list height after subtracting one instrument_margin_value per gap, and
 * the divider paint draws those gaps in white at that same width. Binding also decodes all-digit
 * function codes through BleDataParser and writes the result back into the item bean. The value is
 * then shown only while MyApplication reports the hardware as connected.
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

import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.InstrumentItemBean;
import minerix.com.ebat.service.BleDataParser;

public class InstrumentAdapter extends SelectableAdapter<InstrumentAdapter.InstrumentViewHolder> implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider {

    private List<InstrumentItemBean> instrumentItems;

    private Context context;

    /**
     * The same RecyclerView given to the superclass, kept here so its height can be read at bind
     * time.
     */
    private RecyclerView recyclerView2;


    public InstrumentAdapter(RecyclerView recyclerView, List<InstrumentItemBean> instrumentItems, Context context) {
        super(recyclerView);
        this.instrumentItems = instrumentItems;
        this.context = context;
        this.recyclerView2 = recyclerView;
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // A new Paint is made on each call. Its stroke width must match the margin subtracted in
        // bindViewHolder, or the rows will overflow or underfill the list.
        Paint dividePaint = new Paint();
        dividePaint.setAntiAlias(true);
        float margin =  context.getResources().getDimension(R.dimen.instrument_margin_value);;
        dividePaint.setStrokeWidth(margin);
        dividePaint.setColor(Color.parseColor("#FFFFFF"));
        return dividePaint;
    }

    @Override
    public InstrumentViewHolder createViewHolder(int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_car_status_instrument_item_layout, parent, false);
        InstrumentViewHolder instrumentViewHolder = new InstrumentViewHolder(view);
        return instrumentViewHolder;
    }

    @Override
    public void bindViewHolder(int position, InstrumentViewHolder holder) {
        float margin = context.getResources().getDimension(R.dimen.instrument_margin_value);
        // The height is read at bind time, so rows bound before the list is laid out see a height
        // of 0. For example, a height of 900px, a margin of 10px and 4 items give (900 - 30) / 4 =
        // 217.5, which the cast truncates to 217.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, (int) ((recyclerView2.getHeight() - margin *(getItemCount()-1))/getItemCount()));
        holder.itemView.setLayoutParams(layoutParams);

        InstrumentItemBean instrumentItem = instrumentItems.get(position);
        if(instrumentItem != null) {
            // 需要译码
            if (instrumentItem.getFun() != null && instrumentItem.getFun().matches("^\\d+$")) {
                String value = BleDataParser.describeCode(Integer.parseInt(instrumentItem.getFun()));
                if(value == null){
                    // 置为默认值
                    value = instrumentItem.getDefaultValue();
                }
                // This writes into the shared list item, so the decoded value persists, and since
                // fun is unchanged the next bind decodes it again.
                instrumentItem.setValue(value);
            }
            holder.statusIcon.setImageDrawable(instrumentItem.getItem().getIcon());

            holder.descriptionText.setText(instrumentItem.getItem().getTitle());


            // While the hardware is disconnected the shown text is forced to "0", but the stored
            // value is left alone.
            if(MyApplication.getInstance().isHardwareConnected()) {
                holder.valueText.setText(instrumentItem.getValue());
            }else{
                holder.valueText.setText("0");
            }

            // The unit follows the stored value, not the shown text, so a disconnected row can
            // show "0" with a unit.
            if (instrumentItem.getValue() == null || instrumentItem.getValue().trim().equals("")) {
                holder.unitText.setText(null);
            } else {
                holder.unitText.setText(instrumentItem.getUnit());
            }
        }
    }

    @Override
    public int getItemCount() {
        return instrumentItems.size();
    }

    /**
     * No position hides its divider.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }


    public static class InstrumentViewHolder extends RecyclerView.ViewHolder {

        private ImageView statusIcon;

        private TextView unitText;

        private TextView descriptionText;

        private TextView valueText;

        public InstrumentViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            this.statusIcon = (ImageView) itemView.findViewById(R.id.imageViewInstrumentStatusIcon);
            this.descriptionText = (TextView) itemView.findViewById(R.id.textViewInstrumentStatusDescri);
            this.unitText = (TextView) itemView.findViewById(R.id.textViewInstrumentStatusUnit);
            this.valueText = (TextView) itemView.findViewById(R.id.textViewInstrumentStatusValue);
        }

    }
}
