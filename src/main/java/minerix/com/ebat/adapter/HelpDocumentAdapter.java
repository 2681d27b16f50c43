/*
 * Builds an expandable help list in which each HelpDocumentBean is a group showing its title. A
 * bean with details has exactly one child, which shows that text. Group rows get padding from
 * SuggestMessageAdapter.applyPaddingOnPreDraw unless their R.id.aredy_adjust_hight tag is Boolean
 * true. Child rows are inflated anew on every call and adjust their own padding through a
 * TextViewPreDrawListener before they are first drawn.
 */
package minerix.com.ebat.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import minerix.com.ebat.R;
import minerix.com.ebat.bean.HelpDocumentBean;

public class HelpDocumentAdapter extends BaseExpandableListAdapter {
    private ArrayList<HelpDocumentBean> documents;
    private Context context;
    private ExpandableListView listView;

    public HelpDocumentAdapter(ArrayList<HelpDocumentBean> documents, Context context, ExpandableListView listView) {
        this.documents = documents;
        this.context = context;
        this.listView = listView;
    }

    @Override
    public int getGroupCount() {
        return documents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Null details mean no child, so the group expands to nothing.
        HelpDocumentBean group = documents.get(groupPosition);
        if(group != null && group.getDetails() != null)
            return 1;
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return documents.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child object is the details text itself; childPosition is ignored since there is at
        // most one child.
        HelpDocumentBean group = documents.get(groupPosition);
        if(group != null)
            return group.getDetails();
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.help_item_group,null,false);
        }
        // A missing tag, a non-Boolean tag or false all ask for the padding pass; only true skips
        // it.
        Object tag = convertView.getTag(R.id.aredy_adjust_hight);
        boolean needAdjust = false;
        if(tag instanceof Boolean){
            if (!(Boolean) tag){
                needAdjust = true;
            }
        }else
            needAdjust = true;
        if(needAdjust)
            SuggestMessageAdapter.applyPaddingOnPreDraw(listView, convertView, 6, 5);
        HelpDocumentBean item = documents.get(groupPosition);
        if(item != null){
            TextView title = convertView.findViewById(R.id.helpItemTitle);
            title.setText(item.getTitle());
            // The text size is set to 15sp on every bind.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        }
        ImageView iamgeView = convertView.findViewById(R.id.helpItemIndicator);
        // The indicator image follows the expanded state on each bind because group views are
        // reused.
        if(isExpanded){
            iamgeView.setImageResource(R.drawable.v);
        }else{
            iamgeView.setImageResource(R.drawable.tiaozhuan);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new view and registers a new pre-draw
        // listener for it.
        convertView = LayoutInflater.from(context).inflate(R.layout.help_item_child_layout,null,false);
        HelpDocumentBean item = documents.get(groupPosition);
        if(item != null){
            TextView detailContent = convertView.findViewById(R.id.helpChildDetail);
            detailContent.setText(item.getDetails());
            detailContent.getViewTreeObserver().addOnPreDrawListener(new TextViewPreDrawListener(this, detailContent));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so taps on the detail text do not fire child clicks.
        return false;
    }

}//end:HelpDocumentAdapter {
