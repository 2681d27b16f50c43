/*
 * Lets the user choose which instrument menu items are checked, capped at six, and saves the
 * choice only on confirm. The menu comes from InstrumentMenuHelper with its saved checked state
 * restored, then MenuAdapter renders it; MenuItemClickListener toggles items using canCheckMore,
 * MenuDoneClickListener calls persistSelection then finishes, and back finishes without saving.
 * Outside the formal URL environment a second top-bar label opens the OBD debug screen.
 */
package minerix.com.ebat.activities.obd;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import minerix.com.commonmodule.c.ApiConfig;
import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.adapter.MenuAdapter;
import minerix.com.ebat.utils.InstrumentMenuHelper;

public class InstrumentMenuActivity extends BaseActivity {

    /**
     * Key string prefixed with this class's fully qualified name, keeping it distinct from keys
     * built by other classes.
     */
    public final static String SELECT_MENU_KEY = InstrumentMenuActivity.class.getName() + ".PREFENRENT_SELECT_MENU";

    private RecyclerView menuRecyclerView;
    MenuBuilder menu;
    MenuAdapter menuAdapter;

    private void initViews() {
        MyTopBar topBar = TopBarBinder.setupTopBar(this, R.id.InstrumentMenuTopBar, "");
        topBar.setRightText(getString(R.string.confirm));
        topBar.showRightText();
        topBar.setOnRightTextClickListener(new MenuDoneClickListener(this));
        topBar.setOnBackClickListener(new MenuBackClickListener(this));

        if (!ApiConfig.getInstance().getEnvSwitch().isFormalUrl()) {
            TextView debugTV = topBar.findViewById(R.id.top_tv_right2);
            debugTV.setVisibility(View.VISIBLE);
            // Shifts the label left by its own laid-out width once it is laid out; see
            // PreDrawMarginListener.
            debugTV.getViewTreeObserver().addOnPreDrawListener(new PreDrawMarginListener(this, debugTV));
            debugTV.setText("调式");
            debugTV.setOnClickListener(new DebugEntryClickListener(this));
        }

        menuRecyclerView = findViewById(R.id.instrumentMenuRecycleView);
        menu = InstrumentMenuHelper.getInstance().getMenu(this);
        // Restoring before the adapter is built means the first render already shows the saved
        // checks.
        InstrumentMenuHelper.getInstance().restoreCheckedItems(menu);
        menuAdapter = new MenuAdapter(this, menuRecyclerView, menu);
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        menuRecyclerView.setAdapter(menuAdapter);
        menuRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(this)
                .paintProvider(menuAdapter)
                .visibilityProvider(menuAdapter)
                .build());
        menuAdapter.setItemListener(new MenuItemClickListener(this));
    }

    // Returns false once six or more menu items are checked.
    final boolean canCheckMore() {
        // Stops counting as soon as the sixth checked item is seen; with a null menu nothing is
        // counted and true is returned. Example: five checked items give true, so one more may be
        // checked.
        int count = 0;
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++
                    ) {
                MenuItem item = menu.getItem(i);
                if (item != null && item.isChecked()) {
                    count++;
                }
                if (count >= 6) {
                    return false;
                }
            }
        }
        return true;
    }

    final void persistSelection() {
        // Without a menu there is nothing to save, so the call does nothing.
        if (menu != null) {
            InstrumentMenuHelper.getInstance().saveCheckedItems(menu);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instrument_menu_layout);
        initViews();
    }
}
