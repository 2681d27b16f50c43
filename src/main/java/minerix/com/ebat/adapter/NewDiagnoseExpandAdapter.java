/*
 * Shows diagnostic groups and their results in an ExpandableListView, reading straight from the
 * DiagnoseGroup list it is given. Group rows carry a title and a status label that is always
 * visible, red for abnormal groups and blue for normal ones. Expanding a group outlines both and
 * swaps the arrow image. Child rows are numbered from 1 and show a title, a result and an optional
 * range. Row views are reused through a holder kept in the view tag, so each bind resets the
 * backgrounds, text and visibility it may have changed before.
 */
package minerix.com.ebat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import minerix.com.ebat.R;
import minerix.com.ebat.interfaces.DiagnoseGroup;
import minerix.com.ebat.interfaces.I_DiagnoseChild;

public class NewDiagnoseExpandAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<DiagnoseGroup> groups;

    public NewDiagnoseExpandAdapter(Context context, ArrayList<DiagnoseGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public I_DiagnoseChild getChild(int groupPosition, int childPosition) {
        // A null list or group gives null, but an index past the end still throws from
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
        // Positions double as ids, and hasStableIds returns false.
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
        NewGroupViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout_ attributes of the XML root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.diagnose_new_parent_layout, null, false);
            holder = new NewGroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewGroupViewHolder) convertView.getTag();
        }
        // Both branches set the title background so a reused row never keeps the outline from
        // another group's expanded state.
        if (isExpanded) {
            holder.arrowIcon.setImageResource(R.drawable.v);
            holder.titleText.setBackgroundResource(R.drawable.stroke_00b0ff);
        } else {
            holder.titleText.setBackground(null);
            holder.arrowIcon.setImageResource(R.drawable.tiaozhuan);
        }
        DiagnoseGroup group = getGroup(groupPosition);
        if (group != null) {

            // A title resource id of -1 means the group supplies computed text instead.
            if (group.getTitleId() != -1) {
                holder.titleText.setText(group.getTitleId());
            } else {
                holder.titleText.setText(group.getTitle(context));
            }
            // The label background follows the expanded state in both branches. The text and
            // colour are rewritten each time because a reused view may have shown the other
            // status.
            if (group.isAbnomal()) {
                if (isExpanded) {
                    holder.abnormalText.setBackgroundResource(R.drawable.stroke_ff0000);
                } else {
                    holder.abnormalText.setBackground(null);
                }
                holder.abnormalText.setVisibility(View.VISIBLE);
                holder.abnormalText.setText("异常");
                holder.abnormalText.setTextColor(Color.parseColor("#ff0000"));
            } else {
                if (isExpanded) {
                    holder.abnormalText.setBackgroundResource(R.drawable.stroke_00b0ff);
                } else {
                    holder.abnormalText.setBackground(null);
                }
                holder.abnormalText.setVisibility(View.VISIBLE);
                holder.abnormalText.setText("正常");
                holder.abnormalText.setTextColor(Color.parseColor("#00b0ff"));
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
        // Returning true lets child clicks reach the list's listener.
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        NewChildViewHolder holder;
        if (convertView == null) {
            // Uses the same null-parent inflation as the group rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.diagnose_new_child_layout, null, false);
            holder = new NewChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewChildViewHolder) convertView.getTag();
        }
        I_DiagnoseChild diagnoseChild = getChild(groupPosition, childPosition);
        if (diagnoseChild != null) {
            // Integer addition runs first and string concatenation second, so childPosition 2
            // gives "3." followed by the title.
            holder.titleText.setText(childPosition + 1 + "." + diagnoseChild.getTitle(context));
            holder.resultText.setText(diagnoseChild.getContent(context));
            CharSequence range = diagnoseChild.getRangeContent(context);
            // Without a range, the line is removed with GONE rather than left blank.
            if (range != null) {
                holder.rangeText.setVisibility(View.VISIBLE);
                holder.rangeText.setText(range);
            } else {
                holder.rangeText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    private static class NewGroupViewHolder {
        private ImageView iconImage;
        private TextView titleText;
        private TextView abnormalText;
        private ImageView arrowIcon;
        private TextView arrowText;

        public NewGroupViewHolder(View group) {
            iconImage = group.findViewById(R.id.imageViewIcon);
            titleText = group.findViewById(R.id.textViewDiagnoseTile);
            abnormalText = group.findViewById(R.id.textViewAbnomalDescri);
            arrowIcon = group.findViewById(R.id.iamgeViewParentArrow);
            arrowText = group.findViewById(R.id.textArroww);
            // Only the icon and title are cleared here; this adapter never sets the icon
            // afterwards.
            iconImage.setImageDrawable(null);
            titleText.setText(null);
        }
    }


    private static class NewChildViewHolder {
        private TextView titleText;
        private TextView resultText;
        private TextView rangeText;
        private ImageView arrowIcon;

        public NewChildViewHolder(View childView) {
            titleText = childView.findViewById(R.id.textViewAbnomalItemTitle);
            resultText = childView.findViewById(R.id.textViewDiagnoseResultDescri);
            rangeText = childView.findViewById(R.id.textViewDiagnoseRangeDescri);
            arrowIcon = childView.findViewById(R.id.imageViewChildArrow);
            // New child holders start with empty texts before their first bind.
            titleText.setText(null);
            resultText.setText(null);
            rangeText.setText(null);
        }

    }
}
