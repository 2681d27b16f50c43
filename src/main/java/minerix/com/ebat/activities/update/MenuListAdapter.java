/*
 * List adapter for the update menu. Each row shows the label from the item list on the left and,
 * on the right, the string at the same index in the owner's versionTexts array.
 */
package minerix.com.ebat.activities.update;

import android.content.Context;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import minerix.com.ebat.R;

class MenuListAdapter extends com.zhy.adapter.abslistview.CommonAdapter<String> {

    final UpdateMenuActivity  owner;

    MenuListAdapter(UpdateMenuActivity owner0, Context context, int layoutId, List<String> menuItems) {
        super(context, layoutId, menuItems);
        owner = owner0;
    }

    @Override
    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, String item, int position) {
        holder.setText(R.id.tv1, item);

        AutofitTextView autofitTextView = (AutofitTextView) holder.getView(R.id.tv2);
        // Rows are recycled, so the minimum size has to be set again on every bind. Without the
        // else branch, a recycled serial number row would keep its 12sp minimum in another
        // position.
        if (position == 4) {
            //因为设备序列号过长,设置最小字体
            autofitTextView.setMinTextSize(12);
        } else {
            //恢复最小字体
            autofitTextView.setMinTextSize(17);
        }

        // This indexes versionTexts by row position, so the array needs at least as many entries
        // as the list has items (five now).
        holder.setText(R.id.tv2, owner.versionTexts[position]);

    }
}
