/*
 * Lists key/value pairs, one text view per row, showing the key, a blank line, then the value.
 */
package minerix.com.ebat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import minerix.com.ebat.R;
import minerix.com.ebat.bean.KeyValueBean;

public class KeyValueAdapter extends SelectableAdapter<KeyValueAdapter.KeyValueViewHolder> {

    protected Context context;

    private List<KeyValueBean<String, String>> keyValueList;

    /**
     * @param recyclerView 选择时绑定该适配器的RecyclerView
     */
    public KeyValueAdapter(RecyclerView recyclerView, Context context, List<KeyValueBean<String, String>> keyValueList) {
        super(recyclerView);
        this.context = context;
        this.keyValueList = keyValueList;
    }


    @Override
    public KeyValueViewHolder createViewHolder(int position, ViewGroup parent) {
        // With a null root, attachToRoot has no effect and the layout's own root layout params are
        // dropped, so the RecyclerView supplies default ones.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.listview_text_item, null, true);
        KeyValueAdapter.KeyValueViewHolder keyValueViewHolder = new KeyValueViewHolder(view);
        return keyValueViewHolder;
    }

    @Override
    public void bindViewHolder(int position, KeyValueViewHolder holder) {
        KeyValueBean<String, String> keyValueBean = keyValueList.get(position);
        // String concatenation prints a null key or value as "null", but a null entry in
        // keyValueList throws NullPointerException.
        holder.textView.setText(keyValueBean.getKey() + "\n\n" + keyValueBean.getVaule());
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes to it reach the screen only after the adapter
        // is notified.
        return keyValueList.size();
    }


    public static class KeyValueViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public KeyValueViewHolder(View itemView) {
            super(itemView);

            this.textView = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
