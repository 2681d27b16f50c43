/*
 * Renders the items of an appcompat MenuBuilder as rows, each with an icon, a title and a checked
 * or unchecked indicator. Row height is set through LayoutSizer from the RecyclerView held by the
 * superclass. Dividers are 8dp wide and none is hidden, and a null menu gives an empty list.
 */
package minerix.com.ebat.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import minerix.com.ebat.R;
import minerix.com.ebat.ui.helper.LayoutSizer;

public class MenuAdapter extends SelectableAdapter<MenuAdapter.MenuViewHolder> implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider {
    private Context context;

    private androidx.appcompat.view.menu.MenuBuilder menuItems;

    public MenuAdapter(Context context, RecyclerView recyclerView, androidx.appcompat.view.menu.MenuBuilder menuItems) {
        super(recyclerView);
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint dividePaint = new Paint();
        // No color is set, so the Paint keeps its default color.
        dividePaint.setAntiAlias(true);
        // The width comes from the same ConvertUtils.dp2px(8f) that AdjustHeightListener subtracts per divider
        // when sizing rows. Change the two together or the rows will no longer fill their parent
        // exactly.
        dividePaint.setStrokeWidth(ConvertUtils.dp2px(8f));
        return dividePaint;
    }

    @Override
    public MenuViewHolder createViewHolder(int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_instrument_menu_item_layout, parent, false);
        MenuViewHolder menuViewHolder = new MenuViewHolder(view);
        return menuViewHolder;
    }

    @Override
    public void bindViewHolder(int position, MenuViewHolder holder) {
        // This runs on every bind, before the content is filled, because holders are reused across
        // positions.
        LayoutSizer.setHeightFromParent(getRecyclerView(), holder.itemView);
        if (menuItems != null) {
            // position indexes the menu's items directly, so getItemCount and getItem must read
            // the same menu.
            MenuItem menuItem = menuItems.getItem(position);
            holder.flagIcon.setImageDrawable(menuItem.getIcon());
            holder.descriptionText.setText(menuItem.getTitle());
            // Both branches set the indicator, so a reused row never keeps the previous item's
            // check state.
            if (menuItem.isChecked()) {
                holder.checkStateIcon.setImageResource(R.drawable.tkb_checked);
            } else {
                holder.checkStateIcon.setImageResource(R.drawable.tkb_notchecked);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null menu yields zero rows, so bindViewHolder is never reached without a menu.
        if (menuItems != null) {
            return menuItems.size();
        }
        return 0;
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }



    public static class MenuViewHolder extends RecyclerView.ViewHolder {

        private ImageView flagIcon;

        private TextView descriptionText;

        private ImageView checkStateIcon;

        /**
         * Hides the inherited itemView field, and both refer to the view passed to the
         * constructor.
         */
        private View itemView;

        public MenuViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            this.flagIcon = (ImageView) itemView.findViewById(R.id.imageViewFlagIcon);
            this.descriptionText = (TextView) itemView.findViewById(R.id.textViewMenuDescri);
            this.checkStateIcon = (ImageView) itemView.findViewById(R.id.imageViewMenuCheckState);
        }
    }
}
