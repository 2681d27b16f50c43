/*
 * Binds each instrument reading to one row of the landscape game screen's list. CommonAdapter
 * calls convert for each row it shows. On every call the adapter reads the activity's
 * landscapeLayout height to size the row and its themeHelper to set colors, so size and theme are
 * taken fresh each time a row is bound.
 */
package minerix.com.ebat.activities.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.blankj.utilcode.util.ConvertUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.bean.InstrumentItemBean;

class GameLandscapeListAdapter extends CommonAdapter<InstrumentItemBean> {

  final GameLandscapeActivity activity;

  GameLandscapeListAdapter(GameLandscapeActivity gameLandscapeActivity, Context context, int layoutId, List<InstrumentItemBean> data) {
    super(context, layoutId, data);
    activity = gameLandscapeActivity;
  }

  @Override
  protected void convert(ViewHolder holder, InstrumentItemBean instrumentItemBean, final int position) {
    final View view = holder.getView(R.id.game_landscape_list_item_ll);
    final ViewGroup.LayoutParams params = view.getLayoutParams();
    // six rows share the layout height minus the margins
    params.height = (activity.landscapeLayout.getHeight() - ConvertUtils.dp2px(15.0F) - ConvertUtils.dp2px(15.0F) - ConvertUtils.dp2px(20.0F)) / 6;
    // Worked example at density 2: the margins are 30 + 30 + 40 = 100 px, so a 720 px layout gives
    // (720 - 100) / 6 = 103 px per row, with integer division dropping the remainder.
    view.setLayoutParams(params);
    // The background and text colors are set on every bind, so a recycled row never keeps the
    // colors of an earlier theme.
    view.setBackgroundResource(activity.themeHelper.getBackgroundRes());
    holder.setText(R.id.game_landscape_list_item_tv_name, instrumentItemBean.getItem().getTitle().toString());
    holder.setText(R.id.game_landscape_list_item_tv_value, instrumentItemBean.getValue());
    final TextView unit = holder.getView(R.id.game_landscape_list_item_tv_unit);
    unit.setText(instrumentItemBean.getUnit());
    holder.setTextColor(R.id.game_landscape_list_item_tv_name, activity.themeHelper.getTextColor());
    holder.setTextColor(R.id.game_landscape_list_item_tv_value, activity.themeHelper.getTextColor());
    holder.setTextColor(R.id.game_landscape_list_item_tv_unit, activity.themeHelper.getTextColor());
  }
}
