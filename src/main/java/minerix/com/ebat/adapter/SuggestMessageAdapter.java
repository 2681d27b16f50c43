/*
 * Backs an ExpandableListView in which each group is a SuggestMessageBean, headed by the first
 * word of its add time, and each child is one of its details, shown as URL-decoded text. Group
 * views are reused and get a height adjustment unless tagged as already adjusted. Child views are
 * inflated anew on each call and get a one-shot padding listener. BleDeviceAdapter also calls the
 * static applyPaddingOnPreDraw.
 */
package minerix.com.ebat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import minerix.com.ebat.R;
import minerix.com.ebat.bean.SuggestMessageBean;
import minerix.com.ebat.bean.SuggestMessageDetail;

public class SuggestMessageAdapter extends BaseExpandableListAdapter{

    private Context context;
    private List<SuggestMessageBean> beans;
    private ExpandableListView listView;


    public SuggestMessageAdapter(List<SuggestMessageBean> beans, Context context, ExpandableListView listView) {
        this.beans = beans;
        this.context = context;
        this.listView = listView;
    }

    /**
     * Registers an AdjustHeightListener on the item's pre-draw with the anchor, passing adjust
     * before arg. A null item is ignored.
     */
    public static void applyPaddingOnPreDraw(View anchor, View item, int arg, int adjust) {
        if (item != null) {
            ViewTreeObserver vto = item.getViewTreeObserver();
            vto.addOnPreDrawListener(new AdjustHeightListener(item, anchor, adjust, arg));
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        SuggestMessageBean bean = beans.get(groupPosition);
        // Out-of-range child positions and missing detail lists give null instead of throwing.
        if (bean != null && bean.getDetails() != null && bean.getDetails().size() > childPosition) {
            return bean.getDetails().get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child and group ids are their positions, and hasStableIds is false, so ids are not kept
        // across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // convertView is ignored and a new row is inflated on every call, so each child gets a
        // fresh TextView and listener.
        convertView = LayoutInflater.from(context).inflate(R.layout.help_item_child_layout, null, false);
        SuggestMessageBean bean = beans.get(groupPosition);
        if (bean != null) {

            TextView childView = (TextView) convertView.findViewById(R.id.helpChildDetail);
            // details is read without a check. getChildrenCount reports 0 children for a null
            // list, so this runs only for existing details.
            SuggestMessageDetail detail = bean.getDetails().get(childPosition);

            // Questions (the only details kept here) come URL-encoded, as in HistoryAdapter.
            if (detail != null)
                childView.setText(com.blankj.utilcode.util.EncodeUtils.urlDecode(detail.getUad_content()));
            else
                childView.setText("");

            childView.getViewTreeObserver().addOnPreDrawListener(new PaddingPreDrawListener(this, childView));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        SuggestMessageBean bean = beans.get(groupPosition);
        if (bean != null && bean.getDetails() != null) {
            return bean.getDetails().size();
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return beans.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return beans.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.help_item_group, null, false);

        // Only a Boolean true under aredy_adjust_hight skips the adjustment; false or a missing
        // tag queues it. This class reads the tag but never sets it.
        final Object obj = convertView.getTag(R.id.aredy_adjust_hight);
        if (obj instanceof Boolean) {
            if (!(Boolean) obj) {
                applyPaddingOnPreDraw(listView, convertView, 6, 5);
            }
        } else {
            applyPaddingOnPreDraw(listView, convertView, 6, 5);
        }

        SuggestMessageBean bean = beans.get(groupPosition);
        if (bean != null) {
            String time = "";
            if (bean.getUai_add_time() != null) {
                // Keeps the text before the first space and turns slashes into dots, so "x/y/z
                // 10:20" shows "x.y.z". A string without spaces is kept whole.
                String[] array = bean.getUai_add_time().split(" ");
                if(array!=null){
                    time = array[0].replaceAll("/", ".");
                }
            }

            TextView timeView = (TextView) convertView.findViewById(R.id.helpItemTitle);
            timeView.setText(time);
        }
        ImageView indicator = (ImageView) convertView.findViewById(R.id.helpItemIndicator);

        if (isExpanded) {
            //展开
            indicator.setImageResource(R.drawable.v);
        } else {
            //收缩
            indicator.setImageResource(R.drawable.tiaozhuan);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
