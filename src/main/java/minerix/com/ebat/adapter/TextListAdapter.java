/*
 * Shows ItemDescription entries in a RecyclerView through SelectableAdapter. Each row has a title
 * and a content line, and either one is hidden when its value is null. The caller owns the items
 * list and notifies the adapter after changing it.
 */
package minerix.com.ebat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import minerix.com.ebat.R;
import minerix.com.ebat.interfaces.ItemDescription;

public class TextListAdapter extends SelectableAdapter<TextListAdapter.TextListViewHolder>{

    private Context context;
    private List<ItemDescription> items;

    public TextListAdapter(RecyclerView recyclerView, Context context, List<ItemDescription> items) {

        super(recyclerView);
        this.context = context;
        this.items = items;
    }

    @Override
    public TextListViewHolder createViewHolder(int viewType, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.text_list_item_layout, null, false);
        return new TextListViewHolder(view);
    }

    @Override
    public void bindViewHolder(int position, TextListViewHolder holder) {

        ItemDescription desc = items.get(position);

        CharSequence c_title = desc.getItemTitle();
        holder.titleView.setText(c_title);
        // A null title hides the view with GONE, freeing its space, while an empty string keeps it
        // visible. Both branches set visibility because a recycled holder may carry the other
        // state.
        if (c_title == null) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
        }

        CharSequence c_content = desc.getItemContent();
        holder.contentView.setText(c_content);
        // Content follows the same rule as the title, independently of it.
        if (c_content == null) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    
    public static class TextListViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView, contentView;
        
        public TextListViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.textListItemTitle);
            contentView = (TextView) itemView.findViewById(R.id.textListItemContent);
        }
    }
}
