/*
 * List adapter for the calibration dialog. It ignores each row's data value and sets the row text
 * from items at the same position, so the data list only fixes the row count and must not be
 * longer than items.
 */
package minerix.com.ebat.fragment.airquality;

import android.content.Context;

import java.util.List;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import minerix.com.ebat.R;

class CorrectItemAdapter extends CommonAdapter<String> {
    final CalibrateClickListener owner;
    final String[] items;

    CorrectItemAdapter(CalibrateClickListener owner, Context context, int layoutResId, List<String> datas, String[] items) {
        super(context, layoutResId, datas);
        this.owner = owner;
        this.items = items;
    }

    @Override
    protected void convert(ViewHolder holder, String bean, int position) {
        holder.setText(R.id.dialog_correct_lv_item_tv, this.items[position]);
    }
}
