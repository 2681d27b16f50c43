/*
 * Shows diagnostic groups and their results in an ExpandableListView, reading straight from the
 * DiagnoseGroup list passed in, which is kept by reference. Each group row shows an icon, a title
 * taken from a string resource or computed text, an abnormal marker, and an arrow that follows the
 * expanded state. Each child row shows a title, a result and an optional range. Row views are
 * reused through a holder stored in the view tag, so each bind must reset what it changes. A null
 * list yields no groups, and a null group yields no children.
 */
package minerix.com.ebat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import minerix.com.ebat.R;
import minerix.com.ebat.bean.CarBreakCodeGroup;
import minerix.com.ebat.interfaces.DiagnoseGroup;
import minerix.com.ebat.interfaces.I_DiagnoseChild;

public class DiagnoseExpandAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<DiagnoseGroup> groups;

    public DiagnoseExpandAdapter(Context context, ArrayList<DiagnoseGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public I_DiagnoseChild getChild(int groupPosition, int childPosition) {
        // A null list or group gives null, but an index past the end of the list still throws from
        // ArrayList.get.
        if (groups != null) {
            DiagnoseGroup group = groups.get(groupPosition);
            if (group != null) {
                return group.getDiagnoseChild(childPosition);
            }
        }
        return null;
    }

    @Override
    public DiagnoseGroup getGroup(int groupPosition) {
        if (groups != null) {
            return groups.get(groupPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds declares them not stable.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups != null) {
            DiagnoseGroup group = groups.get(groupPosition);
            if (group != null) {
                return group.getChildCount();
            }
        }
        return 0;
    }

    @Override
    public int getGroupCount() {
        if (groups != null)
            return groups.size();
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout_ attributes of the XML root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.diagnose_parent_layout, null, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The arrow is set on every bind, since a reused view may come from a group in the other
        // state.
        if (isExpanded) {
            holder.arrowIcon.setImageResource(R.drawable.ic_zhenduan_top);
        } else {
            holder.arrowIcon.setImageResource(R.drawable.ic_zhenduan_bottom);
        }
        DiagnoseGroup group = getGroup(groupPosition);
        if (group != null) {
            // An icon id of -1 hides the icon. CarBreakCodeGroup icons are set as a background
            // with the image cleared, and other icons as the image with the background cleared,
            // because a reused view may still hold the other kind.
            if (group.getIconId() != -1) {
                if(group instanceof CarBreakCodeGroup) {
                    holder.iconImage.setImageDrawable(null);
                    holder.iconImage.setBackgroundResource(group.getIconId());
                } else {
                    holder.iconImage.setBackgroundResource(0);
                    holder.iconImage.setImageResource(group.getIconId());
                }
                holder.iconImage.setVisibility(View.VISIBLE);
            } else {
                holder.iconImage.setImageDrawable(null);
                holder.iconImage.setVisibility(View.GONE);
            }
            // A title resource id of -1 switches to the text the group builds from the context.
            if (group.getTitleId() != -1) {
                holder.titleText.setText(group.getTitleId());
            } else {
                holder.titleText.setText(group.getTitle(context));
            }
            if (group.isAbnomal()) {
                holder.abnormalText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the marker's space in the row.
                holder.abnormalText.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's click listener.
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            // Uses the same null-parent inflation as the group rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.diagnose_child_layout, null, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        I_DiagnoseChild diagnoseChild = getChild(groupPosition, childPosition);
        if (diagnoseChild != null) {
            holder.titleText.setText(diagnoseChild.getTitle(context));
            holder.resultText.setText(diagnoseChild.getContent(context));
            CharSequence range = diagnoseChild.getRangeContent(context);
            // A null range hides the range line, and GONE removes its space.
            if (range != null) {
                holder.rangeText.setVisibility(View.VISIBLE);
                holder.rangeText.setText(range);
            } else {
                holder.rangeText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    private static class GroupViewHolder {
        private ImageView iconImage;
        private TextView titleText;
        private TextView abnormalText;
        private ImageView arrowIcon;

        public GroupViewHolder(View group) {
            iconImage = group.findViewById(R.id.imageViewIcon);
            titleText = group.findViewById(R.id.textViewDiagnoseTile);
            abnormalText = group.findViewById(R.id.textViewAbnomalDescri);
            arrowIcon = group.findViewById(R.id.iamgeViewParentArrow);
            // New holders start blank before their first bind.
            iconImage.setImageDrawable(null);
            titleText.setText(null);
        }
    }


    private static class ChildViewHolder {
        private TextView titleText;
        private TextView resultText;
        private TextView rangeText;
        private ImageView arrowIcon;

        public ChildViewHolder(View childView) {
            titleText = childView.findViewById(R.id.textViewAbnomalItemTitle);
            resultText = childView.findViewById(R.id.textViewDiagnoseResultDescri);
            rangeText = childView.findViewById(R.id.textViewDiagnoseRangeDescri);
            arrowIcon = childView.findViewById(R.id.imageViewChildArrow);
            titleText.setText(null);
            resultText.setText(null);
            rangeText.setText(null);
        }

    }
}
