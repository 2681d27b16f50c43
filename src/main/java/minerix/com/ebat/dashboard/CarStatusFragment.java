/*
 * Dashboard screen that pairs a RadioGroup of tabs with a ViewPager of child fragments. onCreate
 * builds the pager adapter from the child fragment manager. onCreateView then inflates the layout,
 * links pager and tab group through TabPageChangeListener and TabCheckedChangeListener, and checks
 * the instrument tab. Those listeners and SettingClickListener read and write this fragment's
 * package-visible fields (tabIds, topBar, tabGroup, viewPager, rootLayout and the colors).
 * initViews must therefore have assigned them before any tab or page event fires.
 */
package minerix.com.ebat.dashboard;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.adapter.DetachingFragmentPagerAdapter;
import minerix.com.ebat.carstatus.CarDetectionFragment;
import minerix.com.ebat.carstatus.InstrumentFragment;
import minerix.com.ebat.ui.AdaptViewPagerBackGrundAutoLinearLayout;

/**
 * 仪表盘 ,组合了CarDetectionFragment 和 InstrumentFragment
 *
 */
public class CarStatusFragment extends Fragment {
	/**
	 * Radio button ids in pager order: entry i is the tab for page i. TabPageChangeListener uses
	 * this array to map a selected page back to its button.
	 */
	final int[] tabIds = new int[]{R.id.detectionRadioBtn, R.id.instrumentRadioBtn, R.id.gradeRadioBtn};
	AdaptViewPagerBackGrundAutoLinearLayout rootLayout;
	RadioGroup tabGroup;
	MyTopBar topBar;
	ViewPager viewPager;
	private DetachingFragmentPagerAdapter pagerAdapter;
	private final static String TAG = "g";

	/**
	 * Both colors are passed to rootLayout by TabPageChangeListener as the two halves of the split
	 * background while swiping.
	 */
	final int normalColor = Color.parseColor("#FFFFFF");
	final int selectedColor = Color.parseColor("#FFFFFF");
	private View.OnClickListener settingClickListener = new SettingClickListener(CarStatusFragment.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once per fragment instance, before any view exists, so a recreated view reuses the
		// same adapter and child fragments.
		initPagerAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = (AdaptViewPagerBackGrundAutoLinearLayout) inflater.inflate(R.layout.fragment_car_status_details_main_layout, container, false);
		initViews(rootLayout);
		// Checking the instrument tab fires TabCheckedChangeListener, set in initViews just
		// before. That moves the pager to page 1, shows the setting icon and sets the title.
		tabGroup.check(R.id.instrumentRadioBtn);
		return rootLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.debug(TAG, "onStop---------------------");
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void initPagerAdapter() {
		this.pagerAdapter = new DetachingFragmentPagerAdapter(getChildFragmentManager(), new Fragment[]{
				Fragment.instantiate(getActivity(), CarDetectionFragment.class.getName(), null),
				Fragment.instantiate(getActivity(), InstrumentFragment.class.getName(), null)
		});
	}

	private void initViews(View v) {
		topBar = TopBarBinder.setupTopBar(this, v, R.id.CarConditionDetail_top, "第二仪表台");
		// The setting icon's clicks go to SettingClickListener, which only acts while the
		// instrument tab is checked.
		topBar.setOnSettingClickListener(settingClickListener);
		topBar.setTitleSize(19.0f);
		topBar.hideBackIcon();

		tabGroup = (RadioGroup) v.findViewById(R.id.carCondition_rg);
		viewPager = (ViewPager) v.findViewById(R.id.carStatusViewPager);
		viewPager.setAdapter(pagerAdapter);
		// Two-way link: swiping the pager checks the matching tab, and checking a tab moves the
		// pager.
		viewPager.addOnPageChangeListener(new TabPageChangeListener(CarStatusFragment.this));
		tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(CarStatusFragment.this));
	}
}
