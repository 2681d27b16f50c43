/*
 * Hosts four settings fragments in a view pager with a row of four dot indicators. onCreate builds
 * the fragments first, then initViews wires the pager to an adapter over them. Each page change
 * goes through PageChangeListener to showPage. showPage marks the matching dot and sets the page
 * title and root background from arrays indexed by page.
 */
package minerix.com.ebat.activities.tpms;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.adapter.TabPagerAdapter;
import minerix.com.ebat.setting.LedBrightnessFragment;
import minerix.com.ebat.setting.TpmsSettingFragment;
import minerix.com.ebat.setting.TyrePairFragment;
import minerix.com.ebat.setting.VoiceAlarmFragment;
import minerix.com.ebat.ui.NoScrollViewPager;

public class TpmsSettingActivity extends BaseActivity {
    /**
     * Both arrays are indexed by page, so their four entries must stay in step with the four
     * fragments and four dots.
     */
    private static final int[] tabBackgrounds = new int[]{R.drawable.bj_tysz, R.drawable.bj_black, R.drawable.bj_black, R.drawable.bj_black};
    private static final String[] tabTitles = new String[]{"轮胎设置", "传感器匹配", "语音警报", "氛围灯亮度"};
    private ImageView[] CarGameDotes;
    private Fragment[] carGameFragments;
    private TextView pageTitle;
    private View rootView;
    private TabPagerAdapter socialPagerAdapter;
    private NoScrollViewPager socialViewPager;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tpms_setting_layout);
        // Fragments must exist first because the adapter in initViews is built from
        // carGameFragments.
        initFragments();
        initViews();
    }

    private View findView(int id) {
        return this.findViewById(id);
    }

    private void initViews() {
        TopBarBinder.setupTopBar(this, R.id.topBar, "");
        rootView = findView(R.id.rootView);
        CarGameDotes = new ImageView[]{
                (ImageView) findView(R.id.CarGameDot0),
                (ImageView) findView(R.id.CarGameDot1),
                (ImageView) findView(R.id.CarGameDot2),
                (ImageView) findView(R.id.CarGameDot3)};
        pageTitle = (TextView) findView(R.id.pageTitle);
        socialViewPager = (NoScrollViewPager) findView(R.id.tpmsViewPager);
        socialViewPager.setNoScroll(false);
        // A limit of 3 keeps the other three pages alive around any current page, so none of the
        // four fragments is destroyed while swiping.
        socialViewPager.setOffscreenPageLimit(3);
        socialPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), carGameFragments);
        socialViewPager.addOnPageChangeListener(new PageChangeListener(this));
        socialViewPager.setAdapter(this.socialPagerAdapter);
        // Sets the first page's dot, title and background directly at startup.
        showPage(0);
    }

    /**
     * i must be 0 to 3; any other value goes out of bounds in the arrays.
     */
    final void showPage(int i) {
        selectDot(i);
        pageTitle.setText(tabTitles[i]);
        rootView.setBackgroundResource(tabBackgrounds[i]);
    }

    private void selectDot(int page) {
        // Resets every dot to black, then marks only the selected one blue; for example, page 2
        // leaves dots 0, 1 and 3 black.
        for (int i = 0; i < CarGameDotes.length; i++) {
            CarGameDotes[i].setImageResource(R.drawable.dot_black);
        }
        CarGameDotes[page].setImageResource(R.drawable.dot_blue);
    }

    private void initFragments() {
        carGameFragments = new Fragment[4];
        carGameFragments[0] = Fragment.instantiate(this, TpmsSettingFragment.class.getName());
        carGameFragments[1] = Fragment.instantiate(this, TyrePairFragment.class.getName());
        carGameFragments[2] = Fragment.instantiate(this, VoiceAlarmFragment.class.getName());
        carGameFragments[3] = Fragment.instantiate(this, LedBrightnessFragment.class.getName());
    }
}
