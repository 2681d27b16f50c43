/*
 * Tracks which dashboard menu items are checked and stores them in preferences as a
 * comma-separated list of menu positions. getMenu inflates the menu once and wraps each item in an
 * InstrumentItemBean, in menu order. getSelectedItems maps the saved positions onto that list, so
 * it returns an empty list until getMenu has run. saveCheckedItems writes the positions and posts
 * a ShowItemChangeEvent. restoreCheckedItems applies the saved positions back onto a menu.
 */
package minerix.com.ebat.utils;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import minerix.com.commonmodule.c.PrefsUtil;
import minerix.com.ebat.R;
import minerix.com.ebat.bean.InstrumentItemBean;
import minerix.com.ebat.event.ShowItemChangeEvent;

/**
 * Description : 仪表盘菜单选择辅助类
 */

public class InstrumentMenuHelper {

    private static final String PREFERENCE_KEY = InstrumentMenuHelper.class.getName() + ".PREFERENT_KEY_GAME_MENUS_INDEX";
    /**
     * The static block fills this once with "0,4,8,9,10,12". It is used only when no value has
     * been saved.
     */
    private static final StringBuilder DEFAULT_INDEXES = new StringBuilder();

    static {
        initDefaultIndexes();
    }

    /**
     * Inflated by getMenu from the first non-null context's application context and then reused,
     * so contexts passed later are ignored.
     */
    private MenuBuilder menu = null;

    /**
     * Bean i belongs to menu item i, which is how a saved position maps to a bean. It is filled
     * only inside getMenu, and only once.
     */
    private List<InstrumentItemBean> items = new ArrayList<InstrumentItemBean>();

    /**
     * The single instance is created when getInstance first touches this holder class.
     */
    private static class SingletonHolder {
        private static InstrumentMenuHelper INSTANCE = new InstrumentMenuHelper();
    }

    public static InstrumentMenuHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 读取保存的索引
     */
    private String loadSavedIndexes() {
        // If saveCheckedItems stored an empty string because nothing was checked, that empty
        // string is returned instead of the default.
        return PrefsUtil.getStore().getString(PREFERENCE_KEY, DEFAULT_INDEXES.toString());
    }

    /**
     * 复位默认项
     */
    private static synchronized void initDefaultIndexes() {
        DEFAULT_INDEXES.append("" + 0);
        DEFAULT_INDEXES.append(",");
        DEFAULT_INDEXES.append("" + 4);
        DEFAULT_INDEXES.append(",");
        DEFAULT_INDEXES.append("" + 8);
        DEFAULT_INDEXES.append(",");
        DEFAULT_INDEXES.append("" + 9);
        DEFAULT_INDEXES.append(",");
        DEFAULT_INDEXES.append("" + 10);
        DEFAULT_INDEXES.append(",");
        DEFAULT_INDEXES.append("" + 12);
    }

    /**
     * 获取被勾选的项
     */
    public ArrayList<InstrumentItemBean> getSelectedItems() {
        String indexes = loadSavedIndexes();
        String[] array = splitIndexes(indexes);
        ArrayList<InstrumentItemBean> returnItems = null;
        returnItems = new ArrayList<InstrumentItemBean>();
        if (null != array && 0 < array.length) {

            try {
                for (int i = 0; i < array.length; i++) {
                    String index = array[i];
                    if (null != index && !"".equals(index.trim())) {
                        // A position at or past items.size() is skipped. A non-numeric or negative
                        // entry throws; the catch below ends the loop and keeps the items already
                        // added.
                        int position = Integer.parseInt(index);
                        if (position < items.size()) {
                            returnItems.add(items.get(position));
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // Never null; it is empty when nothing matches.
        return returnItems;
    }

    public MenuBuilder getMenu(Context context) {
        if (null != context) {
            if (null == menu) {
                menu = new MenuBuilder(context.getApplicationContext());
                MenuInflater inflater = new MenuInflater(context.getApplicationContext());
                inflater.inflate(R.menu.car_instrument_menu, menu);
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    InstrumentItemBean itemBean = new InstrumentItemBean(item);
                    items.add(itemBean);
                }
            }
        }
        return menu;
    }

    /**
     * 保存当前勾选的项
     *
     * @param menuItems 菜单实例
     */
    public void saveCheckedItems(MenuBuilder menuItems) {
        if (null != menuItems && 0 < menuItems.size()) {
            StringBuilder current = new StringBuilder();
            for (int i = 0; i < menuItems.size(); i++) {
                MenuItem item = menuItems.getItem(i);
                if (null != item) {
                    if (item.isChecked()) {
                        current.append(",");
                        // Each checked position gets a leading comma, so checking items 0 and 4
                        // builds ",0,4".
                        current.append(i + "");
                    }
                }
            }
            // Drops the leading comma, so ",0,4" becomes "0,4"; with nothing checked the string
            // stays empty.
            int indexOf = current.indexOf(",");
            if (0 == indexOf) {
                current.delete(0, 1);
            }
            PrefsUtil.getStore().put(PREFERENCE_KEY, current.toString(), true);
            // Subscribers are told that the shown items changed.
            EventBus.getDefault().post(new ShowItemChangeEvent(true));
        }
    }

    /**
     * 复位之前勾选的项
     *
     * @param menuItems 菜单实例
     * @return 返回 <tt>MenuItem</tt> 加载实例
     */
    public MenuBuilder restoreCheckedItems(MenuBuilder menuItems) {
        if (null != menuItems && 0 < menuItems.size()) {
            String indexes = loadSavedIndexes();
            String[] array = splitIndexes(indexes);
            if (null != array && 0 < array.length) {
                try {
                    for (int i = 0; i < array.length; i++) {
                        String index = array[i];
                        if (null != index && !"".equals(index.trim())) {
                            int position = Integer.parseInt(index);
                            // Only saved positions are set to checked; the other items keep
                            // whatever state they already had.
                            if (position < menuItems.size())
                                menuItems.getItem(position).setChecked(true);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return menuItems;
    }

    private String[] splitIndexes(String indexes) {
        String[] array = null;
        if (null != indexes) {
            // "".split(",") yields one empty string, which the callers skip.
            array = indexes.split(",");
        }
        return array;
    }

    public InstrumentItemBean getItemBean(int position) {
        // Takes a menu item id. Needs getMenu to have run first, because menu is used without a
        // null check. An id not in the menu returns null.
        int returnPosition = menu.findItemIndex(position);
        InstrumentItemBean returnValue = null;
        if (-1 < returnPosition && returnPosition < items.size()) {
            returnValue = items.get(returnPosition);
        }
        return returnValue;
    }
}
