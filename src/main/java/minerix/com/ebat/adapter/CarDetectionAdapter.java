/*
 * Shows detection items as rows with an index, a title, a check icon and a value, and draws
 * dividers through the provider callbacks of DividedSelectableAdapter. When values is set, each
 * bind copies values[funId] into the bean, so the array supplies values keyed by numeric funId.
 * What a checked row shows depends on whether MyApplication reports connected hardware. Unchecked
 * rows show neither icon nor value.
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

import java.util.List;

import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.CarDetectionItemBean;

public class CarDetectionAdapter extends DividedSelectableAdapter<CarDetectionAdapter.CarDetectionViewHolder>  {

    private Context context;
    private List<CarDetectionItemBean> items;


    public CarDetectionAdapter(Context context, List<CarDetectionItemBean> items, RecyclerView rv) {
        super(rv);
        this.context = context;
        this.items = items;
    }

    @Override
    public Paint dividerPaint(int x, RecyclerView rv) {

        // The selected position's divider is drawn in #02B2FF and every other divider in #DDDDDD,
        // 2 pixels wide. The branch for the position just before the selection picks the same
        // grey.
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStrokeWidth(2);
        if (x == this.getSelectedPosition())
            p.setColor(Color.parseColor("#02B2FF"));
        else if (x == this.getSelectedPosition() - 1)
            p.setColor(Color.parseColor("#DDDDDD"));
        else
            p.setColor(Color.parseColor("#DDDDDD"));

        return p;
    }

    /**
     * No position gets a left or right inset, and shouldHideDivider never hides one.
     */
    @Override
    public int dividerLeftMargin(int x, RecyclerView rv) {
        return 0;
    }

    @Override
    public int dividerRightMargin(int x, RecyclerView rv) {
        return 0;
    }

    @Override
    public boolean shouldHideDivider(int i, RecyclerView recyclerView) {
        return false;
    }

    @Override
    public CarDetectionViewHolder createViewHolder(int viewType, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.fragment_detection_list_item_layout, parent, false);
        return new CarDetectionViewHolder(view);
    }

    @Override
    public void bindViewHolder(int position, CarDetectionViewHolder h) {

        CarDetectionItemBean bean = items.get(position);

        if (bean != null) {
            h.indexView.setText(bean.getIndexStr());
            h.descriptionView.setText(bean.getItem().getTitle());

            // Only funIds made entirely of digits are used, so negative or mixed ids are skipped.
            // For example, funId "3" with five values copies values[3], while "7" leaves the
            // bean's previous value. A digit string too large for int makes parseInt throw
            // NumberFormatException.
            if (values != null && bean.getFunId() != null && bean.getFunId().matches("^\\d+$")){
                int id = Integer.parseInt(bean.getFunId());

                // The copied value stays in the bean, so a later bind with a shorter or null array
                // still shows it.
                if (id < values.length)
                    bean.setValue(values[id]);
            }

            if (bean.getItem().isChecked()) {

                h.checkStatusView.setVisibility(View.VISIBLE);

                if (MyApplication.getInstance().isHardwareConnected()) {// 有硬件连接的情况

                    String value = bean.getValue();

                    // A null or blank reading falls back to the bean's default value.
                    if (value == null || value.trim().equals(""))
                        value = bean.getDefaultValue();

                    // For an exception item, a descri other than -1 is a string resource that is
                    // shown instead of the value.
                    if (bean.isException() && bean.getDescri() != -1)
                        h.valueView.setText(context.getString(bean.getDescri()));
                    else {
                        h.valueView.setText(value+bean.getUnit());
                    }
                } else {
                    // Without connected hardware, every checked row reads "0" followed by its
                    // unit.
                    h.valueView.setText("0" +bean.getUnit());
                }
            } else {

                h.checkStatusView.setVisibility(View.INVISIBLE);
                h.valueView.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CarDetectionViewHolder extends RecyclerView.ViewHolder {

        private ImageView scanStatusView, checkStatusView;
        private TextView indexView, descriptionView, valueView;
        
        public CarDetectionViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);

            scanStatusView = (ImageView) itemView.findViewById(R.id.imageViewScanStatus);
            checkStatusView = (ImageView) itemView.findViewById(R.id.imageViewCheckStatus);

            indexView = (TextView) itemView.findViewById(R.id.textViewIndex);
            descriptionView = (TextView) itemView.findViewById(R.id.textViewContentDescri);
            valueView = (TextView) itemView.findViewById(R.id.textViewValue);
        }
    }
    
    @Override
    public void selectPosition(int position, boolean isPlusScroll) {

        // Turns selection on before delegating, so SelectableAdapter's range check is the only
        // gate left. Selection then stays enabled.
        this.setSelectable(true);
        super.selectPosition(position, isPlusScroll);
    }
}
