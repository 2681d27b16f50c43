package minerix.com.ebat.fragment.airquality;

import android.content.Context;

import java.util.List;

import c.d.a.a.b_2;
import c.d.a.a.d;

import minerix.com.ebat.R;

class CorrectItemAdapter extends b_2<String> {
    final CalibrateClickListener owner;
    final String[] items;

    CorrectItemAdapter(CalibrateClickListener owner, Context context, int layoutResId, List<String> datas, String[] items) {
        super(context, layoutResId, datas);
        this.owner = owner;
        this.items = items;
    }

    @Override
    protected void a(d holder, String bean, int position) {
        // Text comes from items by position, not from the bound data, so items needs at least as
        // many entries as the list.
        holder.a(R.id.dialog_correct_lv_item_tv, this.items[position]);
    }
}
