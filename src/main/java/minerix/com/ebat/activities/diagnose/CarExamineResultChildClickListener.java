/*
 * Shows the detail popup for a tapped examine result row. It closes an open popup and gets the
 * child from the result adapter. For children with an extra description, it turns each key/value
 * detail into a text list item for the popup.
 */
package minerix.com.ebat.activities.diagnose;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import minerix.com.ebat.bean.KeyValueBean;
import minerix.com.ebat.bean.NomalTextListItem;
import minerix.com.ebat.interfaces.I_DiagnoseChild;
import minerix.com.ebat.interfaces.I_DiagnoseChildExtraDes;
import minerix.com.ebat.interfaces.ItemDescription;

class CarExamineResultChildClickListener implements ExpandableListView.OnChildClickListener {
    final CarExamineResultActivity activity;

    CarExamineResultChildClickListener(CarExamineResultActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // An open popup closes on any child tap, even when the tapped row has no details.
        if (activity.detailPopup.isShowing()) {
            activity.detailPopup.dismiss();
        }
        I_DiagnoseChild child = activity.resultAdapter.getChild(groupPosition, childPosition);
        //显示详情
        if (child instanceof I_DiagnoseChildExtraDes) {
            I_DiagnoseChildExtraDes diagnoseChildExtraDes = (I_DiagnoseChildExtraDes) child;
            ArrayList<ItemDescription> detailList = new ArrayList<>();
            KeyValueBean<String, String>[] details = diagnoseChildExtraDes.getChildDetail(activity.getApplicationContext());
            // Null or empty details skip only the loop; the popup below is still shown, with an
            // empty list.
            if (details != null && details.length > 0) {
                for (int i = 0; i < details.length; i++) {
                    KeyValueBean<String, String> temp = details[i];
                    detailList.add(new NomalTextListItem(temp.getKey(), temp.getVaule()));
                }
            }
            activity.detailPopup.show(detailList);
        }
        // Returning true consumes every child click, so the list does no default handling.
        return true;
    }
}
