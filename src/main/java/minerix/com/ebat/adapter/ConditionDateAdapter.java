/*
 * Date-list flavour of the condition adapter, fixed to case type "10" with no avatar. Each bound
 * row shows a formatted date and a score after the subclass has resized it.
 */
package minerix.com.ebat.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import minerix.com.ebat.bean.json.carcondition.CarCondition;
import minerix.com.ebat.bean.json.carcondition.CarConditionDetail;

public abstract class ConditionDateAdapter<T> extends ConditionBaseAdapter {

    public ConditionDateAdapter(Context context, RecyclerView recyclerView, CarCondition carCondition) {
        super(context, recyclerView, carCondition, "10", false);
    }

    protected abstract void adjustItemSize(ConditionViewHolder itemViewHolder);

    @Override
    public void bindItem(int position, ConditionViewHolder viewHolder, CarConditionDetail carConditionDetail) {
        // 调整该项的尺寸
        adjustItemSize(viewHolder);

        // adjustItemSize has already run, so a null detail still gets sized but keeps whatever
        // text the recycled row had.
        if (carConditionDetail != null) {

            viewHolder.avatarIcon.setVisibility(View.GONE);

            viewHolder.dateText.setText(formatDate(carConditionDetail.getEedsd_addtime()));

            viewHolder.scoreText.setText(carConditionDetail.getEedsd_score());
        }
    }

    /**
     * 将日期中的 / 替换为 .
     * 2017/11/15 16:45  --->  2017.11.15
     */
    public static String formatDate(String date) {
        // date must be non-null. Only the part before the first space is kept, so "2020/1/5",
        // which has no space, becomes "2020.1.5", and "" yields "".
        String[] split = date.split(" ");// 分割
        String second0 = "0000.00.00";
        if (split[0] != null) {
            String replace1Second0 = split[0].replaceAll("/", ".");
            if (replace1Second0 != null) {
                second0 = replace1Second0;
            }
        }
        return second0;
    }
}
