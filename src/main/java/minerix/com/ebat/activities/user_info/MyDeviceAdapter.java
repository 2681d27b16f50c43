/*
 * Renders each String[] row with item[0] in tv1 and item[1] in tv2. Both views start in
 * textcolor_1 and both switch to textcolor_12 when the status text is exactly "未绑定".
 */
package minerix.com.ebat.activities.user_info;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import minerix.com.ebat.R;

class MyDeviceAdapter extends com.zhy.adapter.abslistview.CommonAdapter<String[]> {
    final MyDeviceActivity activity;
    MyDeviceAdapter(MyDeviceActivity activity,Context context, int layoutId, List<String[]> datas) {
        super(context, layoutId, datas);
        this.activity=activity;
    }

    @Override
    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, String[] item, int position) {
        setText(holder,R.id.tv1, item[0]);
        setText(holder,R.id.tv2, item[1]);

        // The default colour is set on every bind because list views reuse row views; without the
        // reset, a reused row could keep textcolor_12 from an earlier item.
        setTextColor(holder,R.id.tv1,R.color.textcolor_1);
        setTextColor(holder,R.id.tv2,R.color.textcolor_1);

        // The whole condition is true only when item[1] equals "未绑定", so only such rows get
        // textcolor_12.
        if (!TextUtils.equals("已绑定", item[1]) && TextUtils.equals("未绑定", item[1])){
            setTextColor(holder,R.id.tv1,R.color.textcolor_12);
            setTextColor(holder,R.id.tv2,R.color.textcolor_12);
        }
    }
    private void setText(com.zhy.adapter.abslistview.ViewHolder holder, int viewId, String text) {
        holder.setText(viewId, text);
    }
    private void setTextColor(com.zhy.adapter.abslistview.ViewHolder holder, int viewId, int colorId){
        holder.setTextColorRes(viewId,colorId);
    }
}
