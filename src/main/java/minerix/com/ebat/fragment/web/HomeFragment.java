/*
 * Hosts a four-page pager: an InstrumentFragment first, then three HomeListFragments created with
 * the type strings "30", "20" and "10". onCreate loads three mark arrays, builds the pages and
 * starts login preparation if the login flag is off. onCreateView inflates the layout and wires
 * the views, the pager and TabPageChangeListener. The shared GetAngleFromSensorControl is switched
 * on when this fragment resumes or is unhidden with page 0 current, and switched off on pause or
 * hide. showPage updates the title, menu icon, dots and sensor for a page position.
 */
package minerix.com.ebat.fragment.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import minerix.com.commonmodule.c.ApiConfig;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.login.LoginFlag;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.adapter.TabPagerAdapter;
import minerix.com.ebat.screen_orientation.GetAngleFromSensorControl;
import minerix.com.ebat.ui.NoScrollViewPager;

public class HomeFragment extends Fragment {
	
	/**
	 * Indexed by page position; the four entries match the four pages and the four dots.
	 */
	String[] tabTitles = new String[]{"车游", "全国排名", "单次排名","车游记录"};
	
	private String allMarks[], userMarks[], superMarks[];

	private View rootView;
	private ImageView[] dots;
	private NoScrollViewPager homeViewPager;
	private Fragment[] pages;
	private TabPagerAdapter pagerAdapter;
	
	private TextView titleTv;
	private ImageView shareIv, settingIv, gameSetIv;
	private TextView tvItem1, tvItem2, tvItem3, tvItem4, tvItem5;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without attaching to a parent; rootView must be set before initViews, because
		// findView reads it.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_home, null, false);
		initViews(rootView);
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userMarks = getResources().getStringArray(R.array.home_descri_user_mark);
		allMarks = getResources().getStringArray(R.array.home_descri_all_mark);
		superMarks = getResources().getStringArray(R.array.home_descri_super_mark);
		// Pages are built here, before onCreateView, so initViews can hand the array to the pager
		// adapter.
		initFragments();
		checkLogin();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// current stays null before the view exists, and the instanceof checks then skip both
		// branches.
		Fragment current = null;
		if (homeViewPager != null) {
			current = pages[homeViewPager.getCurrentItem()];
		}
		if (!hidden) {
			if (current instanceof HomeListFragment) {
				// Hide and show do not by themselves pause or resume child fragments, so the
				// current list page is driven by hand to match the hidden state.
				current.onResume();
			}
		} else {
			if (current instanceof HomeListFragment) {
				current.onPause();
			}
		}
		updatePageSensor(!hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Always turned off on pause; onResume decides again whether to turn it back on.
		GetAngleFromSensorControl.getInstance(getActivity()).setActive(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Counts as visible only while the host's current tab is 0 (this Home tab). The cast requires
		// the host to be SpaceCupActivity.
		boolean visible = (((SpaceCupActivity) getActivity()).getCurrentTab() == 0);
		updatePageSensor(visible);
	}
	
	/**
	 * When visible, setActive(true) is called only on page 0. Otherwise setActive(false) is
	 * called.
	 */
	private void updatePageSensor(boolean visible) {
		if (visible) {
			// When visible on a page other than 0, the sensor is left as it was rather than turned
			// off.
			if (homeViewPager.getCurrentItem() == 0) {
				GetAngleFromSensorControl.getInstance(getActivity()).setActive(true);
			}
		} else {
			GetAngleFromSensorControl.getInstance(getActivity()).setActive(false);
		}
	}

	/**
	 * visible toggles the game-set icon and the sensor, and pos picks the title and the blue dot.
	 * pos must be 0 to 3, because it indexes tabTitles and dots.
	 */
	final void showPage(boolean visible, int pos) {
		
		if (visible) {
			gameSetIv.setVisibility(View.VISIBLE);
		} else {
			gameSetIv.setVisibility(View.GONE);
		}
		
		if (pos == 0) {
			// Page 0 shows its tab title only when the environment switch reports the formal URL;
			// otherwise it shows a fixed alternative title.
			if (ApiConfig.getInstance().getEnvSwitch().isFormalUrl()) {
				titleTv.setText(tabTitles[pos]);
			} else {
				titleTv.setText("车游测试服务器");
			}
		} else {
			titleTv.setText(tabTitles[pos]);
		}
		updateDots(pos);
		// Passes visible straight to setActive. When true, pitch and roll are also turned on;
		// false leaves them as they were.
		updateSensor(visible);
	}

	private void initFragments() {
		pages = new Fragment[4];
		// Array order is pager order, so index 0 is the instrument page that updatePageSensor
		// checks for.
		pages[0] = Fragment.instantiate(getContext(),InstrumentFragment.class.getName());
		pages[1] = createPageFragment("30");
		pages[2] = createPageFragment("20");
		pages[3] = createPageFragment("10");
	}


	/**
	 * Unlike updatePageSensor, this ignores which page is current.
	 */
	private void updateSensor(boolean visible) {
		GetAngleFromSensorControl.getInstance(getActivity()).setActive(visible);
		if (visible) {
			GetAngleFromSensorControl.getInstance(getActivity()).setPitchEnabled(true);
			GetAngleFromSensorControl.getInstance(getActivity()).setRollEnabled(true);
		}
	}

	private Fragment createPageFragment(String type){
		Bundle bd = new Bundle();
		// The type string travels in the arguments Bundle under HomeListFragment.EXTRA_TYPE.
		bd.putString(HomeListFragment.EXTRA_TYPE, type);
		return Fragment.instantiate(getContext(),HomeListFragment.class.getName(),bd);
	}
	
	private void checkLogin() {
		// Runs only when the flag is off; the cast requires the host to be a BaseActivity.
		if (!LoginFlag.getEnabled()) {
			BaseActivity act = (BaseActivity) getActivity();
			LoginFlag.prepareActivity(act);
		}
	}


	private void initViews(View v) {
		gameSetIv = (ImageView)findView(R.id.GameSetIv);
		gameSetIv.setOnClickListener(new OpenMenuClickListener(this));
		titleTv = (TextView) findView(R.id.HomeTvTitle);
		dots = new ImageView[]{
				(ImageView) findView(R.id.CarGameDot0),
				(ImageView) findView(R.id.CarGameDot1),
				(ImageView) findView(R.id.CarGameDot2),
				(ImageView) findView(R.id.CarGameDot3)};
		shareIv = (ImageView) findView(R.id.top_iv_right);
		settingIv = (ImageView) findView(R.id.top_iv_setting);
		tvItem1 = (TextView) findView(R.id.textViewItem1);
		tvItem2 = (TextView) findView(R.id.textViewItem2);
		tvItem3 = (TextView) findView(R.id.textViewItem3);
		tvItem4 = (TextView) findView(R.id.textViewItem4);
		tvItem5 = (TextView) findView(R.id.textViewItem5);

		homeViewPager = (NoScrollViewPager) findView(R.id.homeViewPager);
		homeViewPager.setNoScroll(false);

		pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), pages);
		// With four pages, a limit of 3 keeps every page's fragment alive from any position.
		homeViewPager.setOffscreenPageLimit(3);
		homeViewPager.addOnPageChangeListener(new TabPageChangeListener(this));
		homeViewPager.setAdapter(pagerAdapter);
		// The cast requires the setting icon's parent to use margin layout params; the right
		// margin becomes 35dp converted to pixels.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) settingIv.getLayoutParams();
		layoutParams.rightMargin = com.blankj.utilcode.util.ConvertUtils.dp2px(35.0F);
		settingIv.setLayoutParams(layoutParams);
		shareIv.setImageResource(R.drawable.ic_wofu_tfenxiang_black);
		settingIv.setImageResource(R.drawable.ic_wofu_tmenu_black);
		// Initial state: page 0 with the menu icon shown and the sensor turned on.
		showPage(true, 0);
	}

	/**
	 * Valid only after onCreateView has assigned rootView.
	 */
	private View findView(int id) {
		return rootView.findViewById(id);
	}

	private void updateDots(int currentPos){
		// Resets every dot to black first, so exactly one dot ends up blue.
		for(int i = 0; i < dots.length;i++){
			dots[i].setImageResource(R.drawable.dot_black);
		}
		dots[currentPos].setImageResource(R.drawable.dot_blue);
	}
}
