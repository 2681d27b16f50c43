/*
 * Binds ranked condition rows with grade, avatar, display name and score. The grade view is reset
 * first so that reused rows carry nothing over from their previous item.
 */
package minerix.com.ebat.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import minerix.com.ebat.R;
import minerix.com.ebat.bean.json.carcondition.CarCondition;
import minerix.com.ebat.bean.json.carcondition.CarConditionDetail;
import minerix.com.ebat.utils.RemoteImageLoader;

/**
 * Condition rows with an avatar (showAvatar is true). Subclasses size each row through
 * adjustItemSize.
 */
public abstract class ConditionDetailAdapter<T> extends ConditionBaseAdapter {

    public ConditionDetailAdapter(Context context, RecyclerView recyclerView, CarCondition carCondition, String caseTypeNum) {
        super(context, recyclerView, carCondition, caseTypeNum, true);
    }

    protected abstract void adjustItemSize(ConditionViewHolder itemViewHolder);

    @Override
    public void bindItem(int position, ConditionViewHolder viewHolder, CarConditionDetail carConditionDetail) {
        // 调整该项的尺寸
        adjustItemSize(viewHolder);

        // Clearing here matters because holders are reused; otherwise a null detail would leave
        // the previous item's grade and icon in place.
        viewHolder.gradeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        viewHolder.gradeText.setText(null);
        // The first position is still bound but hidden with GONE, so it takes no space.
        if (position == 0) {
            viewHolder.hideView();
        } else {
            viewHolder.showView();
        }
        // 等级
        viewHolder.gradeText.setText(carConditionDetail != null ? carConditionDetail.getGradeID() : null);
        // The row view's tag holds the bound detail, or null when there is none.
        viewHolder.setItemTag(carConditionDetail);

        if (carConditionDetail != null) {
            // 头像

            RemoteImageLoader.load(context, carConditionDetail.getAuid_faceUrl(),
                    viewHolder.avatarIcon,
                    25f,
                    25f,
                    R.drawable.icon_defaulthd,
                    R.drawable.icon_defaulthd);

            String auidName = carConditionDetail.getAuid_name();
            // A null or empty name falls back to the user_default_name_descri string, while a name
            // made only of spaces is shown as it is.
            if (auidName == null || auidName.equals("")) {
                auidName = context.getString(R.string.user_default_name_descri);
            }
            viewHolder.nameText.setText(auidName);

            viewHolder.scoreText.setText(carConditionDetail.getEedsd_score());
        }
    }

}
