/*
 * Base for car-condition list adapters. It builds rows from fragment_home_list_item_layout, and
 * when the selection changes it scales the old row's five text views back to 1.0 and the new row's
 * to 1.2. ConditionViewHolder stores itself as the tag of its textViewItem1 view, and
 * onSelectionChanged reads that tag back to reach the holder from a bare item view, so both sides
 * depend on that id. The date and detail subclasses fill the rows through bindItem.
 */
package minerix.com.ebat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import minerix.com.ebat.R;
import minerix.com.ebat.bean.json.carcondition.CarCondition;

public abstract class ConditionBaseAdapter extends BaseCarConditionAdapter<ConditionBaseAdapter.ConditionViewHolder> {


    public ConditionBaseAdapter(Context context, RecyclerView recyclerView, CarCondition carCondition, String caseTypeNum, boolean showAvatar) {
        super(context, recyclerView, carCondition, caseTypeNum, showAvatar);
    }

    /**
     * Position is ignored. Inflating against parent without attaching lets the row take its layout
     * params from the RecyclerView.
     */
    @Override
    public ConditionViewHolder createViewHolder(int position, ViewGroup parent) {
        // fragment_home_list_item_layout
        return new ConditionViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_home_list_item_layout, parent, false));
    }

    @Override
    protected void onSelectionChanged(View oldItemView, View newItemView) {
        // The superclass handling runs before any scaling below.
        super.onSelectionChanged(oldItemView, newItemView);

        // 恢复原来的
        if (oldItemView != null && oldItemView.findViewById(R.id.textViewItem1) != null) {
            Object tag = oldItemView.findViewById(R.id.textViewItem1).getTag();
            if (tag instanceof ConditionViewHolder) {
                ConditionViewHolder viewHolder = (ConditionViewHolder) tag;
                viewHolder.gradeText.setScaleX(1.0f);
                viewHolder.gradeText.setScaleY(1.0f);

                viewHolder.dateText.setScaleX(1.0f);
                viewHolder.dateText.setScaleY(1.0f);

                viewHolder.nameText.setScaleX(1.0f);
                viewHolder.nameText.setScaleY(1.0f);

                viewHolder.extraText.setScaleX(1.0f);
                viewHolder.extraText.setScaleY(1.0f);

                viewHolder.scoreText.setScaleX(1.0f);
                viewHolder.scoreText.setScaleY(1.0f);
            }
        }

        // 放大新选择的
        if (newItemView != null && newItemView.findViewById(R.id.textViewItem1) != null) {
            Object tag = newItemView.findViewById(R.id.textViewItem1).getTag();
            if (tag instanceof ConditionViewHolder) {
                ConditionViewHolder viewHolder = (ConditionViewHolder) tag;
                viewHolder.gradeText.setScaleX(1.2f);
                viewHolder.gradeText.setScaleY(1.2f);

                viewHolder.dateText.setScaleX(1.2f);
                viewHolder.dateText.setScaleY(1.2f);

                viewHolder.nameText.setScaleX(1.2f);
                viewHolder.nameText.setScaleY(1.2f);

                viewHolder.extraText.setScaleX(1.2f);
                viewHolder.extraText.setScaleY(1.2f);

                viewHolder.scoreText.setScaleX(1.2f);
                viewHolder.scoreText.setScaleY(1.2f);
            }
        }
    }


    /**
     * Holds the row's text views and avatar. Its own itemView field hides the inherited one, and
     * both refer to the same view.
     */
    public static class ConditionViewHolder extends RecyclerView.ViewHolder {

        private View itemView;

        protected TextView gradeText;

        protected TextView dateText;

        protected TextView nameText;

        protected TextView extraText;

        protected TextView scoreText;

        protected ImageView avatarIcon;

        public ConditionViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // AutoUtils.autoSize runs on the whole row before its children are looked up.
            com.zhy.autolayout.utils.AutoUtils.autoSize(this.itemView);
            this.gradeText = (TextView) findItemView(R.id.textViewItem1);
            this.dateText = (TextView) findItemView(R.id.textViewItem2);
            this.nameText = (TextView) findItemView(R.id.textViewItem3);
            this.extraText = (TextView) findItemView(R.id.textViewItem4);
            this.scoreText = (TextView) findItemView(R.id.textViewItem5);
            this.avatarIcon = (ImageView) findItemView(R.id.userIcon);
            // This self-tag is how onSelectionChanged finds the holder; without it, selection
            // scaling silently does nothing.
            this.gradeText.setTag(this);
        }

        private View findItemView(int id) {
            return itemView.findViewById(id);
        }

        public View getItemView() {
            return itemView;
        }

        /**
         * GONE removes the row from layout so it takes no space, unlike INVISIBLE.
         */
        protected void hideView() {
            itemView.setVisibility(View.GONE);
        }

        protected void showView() {
            itemView.setVisibility(View.VISIBLE);
        }

        /**
         * Tags the row view itself, which is separate from the holder tag kept on gradeText.
         */
        protected void setItemTag(Object obj) {
            itemView.setTag(obj);
        }

    }
}
