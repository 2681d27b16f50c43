/*
 * Hosts the two air pages in a ViewPager under a top bar and keeps a radio-button tab row in step
 * with the pager. TabCheckChangeListener moves the pager when a tab is checked, and
 * TabPageChangeListener checks the tab when the page changes. A delayed PeriodicRefreshTask is
 * queued on handler while the fragment is resumed and visible. It is removed on pause, hide, stop
 * or view destruction, and the resumed flag gates it.
 */
package minerix.com.ebat.fragment.airquality;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.ebat.R;
import minerix.com.ebat.adapter.FragmentArrayPagerAdapter;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.event.McuReadyEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;

public class AirQualityFragment extends Fragment {

    private MyTopBar topBar;

    RadioGroup tabGroup;

   final int[] tabIds = {R.id.airQualitySurvey, R.id.airQualityStatistics};

    ViewPager viewPager;

    private FragmentArrayPagerAdapter pagerAdapter;

    Handler handler = new Handler();

    private Runnable refreshTask;

    boolean resumed = false;


    /**
     * Runs on a background thread, so it only queues work on handler. Removing first keeps a
     * single pending copy, and events are ignored unless resumed is true.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void listenerMcuReadyEvent(McuReadyEvent event) {
        if (event != null
                && resumed) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 1000);
        }
    }

    public AirQualityFragment() {
        refreshTask = new PeriodicRefreshTask(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Page order must match tabIds: page 0 is Pm25Fragment and page 1 is
        // AirStatisticsFragment. The pages go through the child FragmentManager so they live
        // inside this fragment.
        Fragment[] fragments = {
                Fragment.instantiate(getActivity(), Pm25Fragment.class.getName(), null),
                Fragment.instantiate(getActivity(), AirStatisticsFragment.class.getName(), null)};

        pagerAdapter = new FragmentArrayPagerAdapter(getChildFragmentManager(), fragments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_airquality, container, false);

        initViews(view);
        // The listener is attached in initViews, so a change of checked tab here moves the pager
        // to page 0 through TabCheckChangeListener.
        tabGroup.check(R.id.airQualitySurvey);


        // Each tab gets a width of 140 scaled by screen width and wraps its height.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            View child = tabGroup.getChildAt(i);

            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AutoUtils.getPercentWidthSize(140);
            child.setLayoutParams(layoutParams);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Hiding and showing, as FragmentTabManager does when switching tabs, is mapped onto onPause
     * and onResume so the refresh stops while hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        boolean hwConnected = MyApplication.getInstance().isHardwareConnected();

        // The refresh is queued 900 ms later only when the fragment is visible, the hardware is
        // connected and upgrades are enabled; otherwise it waits for an McuReadyEvent.
        if (!isHidden() && MyApplication.getInstance().isHardwareConnected() && FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 900);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(refreshTask);
    }


    private void initViews(View view) {

        topBar = TopBarBinder.setupTopBar(this, view, R.id.airQuality_top, getString(R.string.air_descri_title));
        topBar.hideBackIcon();
        topBar.setTitleTextColor(Color.WHITE);

        viewPager = (ViewPager) view.findViewById(R.id.airQualityViewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        tabGroup = (RadioGroup) view.findViewById(R.id.airQualityRadioGroup);
        tabGroup.setOnCheckedChangeListener(new TabCheckChangeListener(this));
    }
}
