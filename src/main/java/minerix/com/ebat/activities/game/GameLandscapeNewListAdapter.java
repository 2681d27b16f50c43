package minerix.com.ebat.activities.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import c.d.a.a.b_2;
import c.d.a.a.d;
import com.blankj.utilcode.util.c_2;
import minerix.com.ebat.R;
import minerix.com.ebat.bean.InstrumentItemBean;

class GameLandscapeNewListAdapter extends b_2<InstrumentItemBean> {
  final GameLandscapeNewActivity activity;

  GameLandscapeNewListAdapter(GameLandscapeNewActivity gameLandscapeNewActivity, Context context, int layoutId,
                              List<InstrumentItemBean> data) {
    super(context, layoutId, data);
    activity = gameLandscapeNewActivity;
  }

  /**
   * Binds one instrument row: size first, then background, texts and colours, all taken from the
   * current theme helper.
   */
  @Override
  protected void a(d holder, InstrumentItemBean instrumentItemBean, final int position) {
    final View view = holder.a(R.id.game_landscape_list_item_ll);
    final ViewGroup.LayoutParams params = view.getLayoutParams();
    // six rows share the layout height minus the margins
    params.height = (activity.landscapeLayout.getHeight() - c_2.a(15.0F) - c_2.a(15.0F) - c_2.a(20.0F)) / 6;
    view.setLayoutParams(params);
    // Background and colours are set on every bind, so recycled rows follow the current theme.
    view.setBackgroundResource(activity.themeHelper.getBackgroundRes());
    holder.a(R.id.game_landscape_list_item_tv_name, instrumentItemBean.getItem().getTitle().toString());
    holder.a(R.id.game_landscape_list_item_tv_value, instrumentItemBean.getValue());
    final TextView unit = holder.a(R.id.game_landscape_list_item_tv_unit);
    unit.setText(instrumentItemBean.getUnit());
    holder.b(R.id.game_landscape_list_item_tv_name, activity.themeHelper.getTextColor());
    holder.b(R.id.game_landscape_list_item_tv_value, activity.themeHelper.getTextColor());
    holder.b(R.id.game_landscape_list_item_tv_unit, activity.themeHelper.getTextColor());
  }
}
