/*
 * Handles a tap on a child row of the abnormal-item list by showing the result fragment's help
 * popup with a list of help entries. Any popup already showing is dismissed first. The same five
 * fixed title/text entries are built on every tap, whatever the group or child position. The
 * listener holds the fragment so it can reach helpPopup. That field is assigned in the fragment's
 * onActivityCreated, after onCreateView has attached this listener.
 */
package minerix.com.ebat.cardiagnose;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import minerix.com.ebat.bean.NomalTextListItem;
import minerix.com.ebat.interfaces.ItemDescription;

class AbnormalItemClickListener implements ExpandableListView.OnChildClickListener {

    final CarConditionResultFragment resultFragment;

    AbnormalItemClickListener(CarConditionResultFragment resultFragment) {
        this.resultFragment = resultFragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view,
                                int groupPosition, int childPosition, long id) {
        // Dismissing first means each tap gives one fresh popup rather than stacking a second one
        // over the first.
        if (resultFragment.helpPopup.isShowing()) {
            resultFragment.helpPopup.dismiss();
        }
        ArrayList<ItemDescription> list = new ArrayList<>();
        list.add(new NomalTextListItem("①如何处理1?","1、当遇到水温过高报警时。独守空房了简单来说开房记录快速点击封口费连接逻辑第三方尽量快点手机给了控件第四个卡戴珊荆防颗粒冬季施工可连接爱神的箭啊到时开关就莱克斯顿解个锁都克拉看大驾光临撒旦教斯卡迪就够啦四大金刚\n\n2.、冷却液一般2年更换一次。"));      //1
        list.add(new NomalTextListItem("①如何处理2?","当遇到水温过高报警时。独守空房了简单来说开房记录快速点击封口费连接逻辑第三方尽量快点手机给了控件第四个卡戴珊荆防颗粒冬季施工可连接爱神的箭啊到时开关就莱克斯顿解个锁都克拉看大驾光临撒旦教斯卡迪就够啦四大金刚\n\n2.、冷却液一般2年更换一次。"));      //2
        list.add(new NomalTextListItem("①如何处理3?","当遇到水温过高报警时。独守空房了简单来说开房记录快速点击封口费连接逻辑第三方尽量快点手机给了控件第四个卡戴珊荆防颗粒冬季施工可连接爱神的箭啊到时开关就莱克斯顿解个锁都克拉看大驾光临撒旦教斯卡迪就够啦四大金刚\n\n2.、冷却液一般2年更换一次。"));      //3
        list.add(new NomalTextListItem("①如何处理4?","当遇到水温过高报警时。独守空房了简单来说开房记录快速点击封口费连接逻辑第三方尽量快点手机给了控件第四个卡戴珊荆防颗粒冬季施工可连接爱神的箭啊到时开关就莱克斯顿解个锁都克拉看大驾光临撒旦教斯卡迪就够啦四大金刚\n\n2.、冷却液一般2年更换一次。"));      //4
        list.add(new NomalTextListItem("①如何处理5?","当遇到水温过高报警时。独守空房了简单来说开房记录快速点击封口费连接逻辑第三方尽量快点手机给了控件第四个卡戴珊荆防颗粒冬季施工可连接爱神的箭啊到时开关就莱克斯顿解个锁都克拉看大驾光临撒旦教斯卡迪就够啦四大金刚\n\n2.、冷却液一般2年更换一次。"));      //5
        // Returning true marks the click as consumed, so the ExpandableListView does no default
        // child-click handling.
        resultFragment.helpPopup.show(list);
        return true;
    }
}
