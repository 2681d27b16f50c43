/*
 * Shows one paged list of car condition records in a pull-to-refresh RecyclerView, picking the
 * adapter from the type string in its arguments. It also shows a bottom summary row filled from
 * the adapter's first record, and a like pop-up built from a separate layout. The type is read
 * once by loadArguments in onCreate, before onCreateView runs bindViews and setupRecyclerView,
 * which depend on it. Visibility comes from setUserVisibleHint, onResume and onPause. While the
 * fragment is visible, logged in and online, an empty list triggers an automatic refresh, and a
 * login event checks again.
 */
package minerix.com.ebat.fragment.web;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.adapter.BaseCarConditionAdapter;
import minerix.com.ebat.adapter.ConditionBaseAdapter;
import minerix.com.ebat.adapter.ConditionDateAdapter;
import minerix.com.ebat.bean.json.carcondition.CarCondition;
import minerix.com.ebat.bean.json.carcondition.CarConditionDetail;
import minerix.com.ebat.callback.Condition;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.event.LoginSuccessEvent;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.ui.ClassicsFooter;
import minerix.com.ebat.ui.ClassicsHeader;
import minerix.com.ebat.ui.SpaceItemDecoration;
import minerix.com.ebat.ui.alertview.AlertView;
import minerix.com.ebat.ui.dialog.BaseDialog;
import minerix.com.ebat.ui.helper.LayoutSizer;
import minerix.com.ebat.utils.RemoteImageLoader;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeListFragment extends Fragment {
    private static final String TAG = "y";
    /**
     * Argument key under which the list type string is stored; loadArguments reads it, with null
     * when absent.
     */
    public static final String EXTRA_TYPE = HomeListFragment.class.getName() + ".EXTRA_TYPE";
    View rootView;
    private View listContainer;
    View listRlContainer;
    SmartRefreshLayout refreshLayout;
    private ClassicsHeader refreshHeader;
    private ClassicsFooter refreshFooter;
    RecyclerView recyclerView;
    View bottomView;
    private TextView item1TextView, item2TextView, item3TextView, item4TextView, item5TextView;
    private ImageView userIcon;
    private String type;
    CarCondition carCondition;
    AlertView alertView;
    ImageView likeUserIcon;
    TextView likeUserName, userSex, userLocal, userCarType, allMark, signalMark, motto, likeTitle, likeValue;
    ImageView likeIcon;
    private boolean refreshing = false;
    /**
     * Stays true until the first loadArguments call, so the arguments are read at most once even
     * though both onCreate and setUserVisibleHint call it.
     */
    private boolean argsPending = true;
    /**
     * Set in onResume only when the user-visible hint is true and cleared in onPause;
     * autoRefreshIfLoggedIn does nothing while it is false.
     */
    private boolean visibleToUser = false;
    /**
     * Registered with SpaceCupActivity in onCreate and removed in onDestroy, so the activity holds
     * it only for this fragment's lifetime.
     */
    private Condition spaceCupCallback = new BackPressHandler(this);
    private View.OnClickListener likeClickListener = new LikeClickListener(this);

    /**
     * Runs on the main thread; only an event whose data is true leads to a refresh attempt, and
     * that attempt still requires the fragment to be visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginSuccessEvent(LoginSuccessEvent event) {
        if (event != null) {
            if (event.getData()) {
                autoRefreshIfLoggedIn();
            }
        }
    }

    public HomeListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
        carCondition = new CarCondition();
        if (getActivity() instanceof SpaceCupActivity) {
            ((SpaceCupActivity) getActivity()).addCondition(spaceCupCallback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home_list_view, null);
        bindViews();
        setupLikeView();
        setupRecyclerView();
        // Registration is paired with unregistering in onDestroyView, so events reach the fragment
        // only while its views exist.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() instanceof SpaceCupActivity) {
            ((SpaceCupActivity) getActivity()).removeCondition(spaceCupCallback);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleToUser = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With pager-style hosts the fragment can be resumed while hidden, so the list is only
        // updated and auto-refreshed when the visibility hint is true.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            updateItemInfo();
            if (getActivity() instanceof SpaceCupActivity) {
                SpaceCupActivity sca = (SpaceCupActivity) getActivity();
                if (sca.isActive())
                    autoRefreshIfLoggedIn();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreate, so the type is loaded here as well and the log line can
        // show it.
        loadArguments();
        LogUtils.debug(TAG, "isVisibleToUser = " + isVisibleToUser + " ,type = " + type);
        // Forwards hint changes into the resume and pause logic; a visible hint on a fragment that
        // is not resumed waits for the real onResume.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    private void setBottomHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
        params.height = height;
        bottomView.setLayoutParams(params);
    }

    final void updateLoadMoreState() {
        if (recyclerView != null) {
            BaseCarConditionAdapter adapter = (BaseCarConditionAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                // Ceiling division of total by page size: total 25 and quantity 10 give 2 + 1 = 3
                // pages, total 20 gives 2; load-more is marked finished once the current page
                // equals that count.
                int maxPage = adapter.getTotal() / adapter.getQuantity() + (adapter.getTotal() % adapter.getQuantity() == 0 ? 0 : 1);
                boolean isLastPage = adapter.getPage() == maxPage;
                if (isLastPage) {
                    if (refreshLayout != null)
                        refreshLayout.setLoadmoreFinished(true);
                } else if (refreshLayout != null)
                    refreshLayout.setLoadmoreFinished(false);
            }
        }
    }

    final void updateBottomHeight() {
        // Sizes the bottom row from the list container's measured height, so it only gives a
        // useful value after layout, which is why the pre-draw listener triggers it.
        int itemHeight = LayoutSizer.calcItemHeight(listContainer.getHeight(), 6, 8.0f, 1);
        setBottomHeight(itemHeight);
    }

    private void setupRecyclerView() {
        recyclerView.addItemDecoration(new SpaceItemDecoration(com.blankj.utilcode.util.ConvertUtils.dp2px(4.0f)));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (type != null) {
            BaseCarConditionAdapter<ConditionBaseAdapter.ConditionViewHolder> adapter = null;
            // Type "10" gets ConditionTipAdapter and types "20" and "30" share
            // ConditionGridAdapter; any other type leaves the list without an adapter, and later
            // adapter checks then do nothing.
            if ("10".equals(type)) {
                adapter = new ConditionTipAdapter(this, getActivity(), recyclerView, carCondition);
            } else if ("20".equals(type) || "30".equals(type)) {
                adapter = new ConditionGridAdapter(this, getActivity(), recyclerView, carCondition, type);
            } else if ("20".equals(type)) {
            }
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
                // Item clicks go to TripAnalysisListener for type "10" adapters and to
                // DetailClickListener for all others.
                if (!"10".equals(adapter.getType())) {
                    adapter.setItemListener(new DetailClickListener(this));
                } else {
                    adapter.setItemListener(new TripAnalysisListener(this));
                }
            }
        }
    }

    private void setupLikeView() {
        View likeView = LayoutInflater.from(getActivity()).inflate(R.layout.home_like_layout, null);
        likeUserIcon = likeView.findViewById(R.id.likeUserIcon);
        likeUserName = likeView.findViewById(R.id.likeUserName);
        userSex = likeView.findViewById(R.id.userSex);
        userLocal = likeView.findViewById(R.id.userLocal);
        userCarType = likeView.findViewById(R.id.userCarType);
        allMark = likeView.findViewById(R.id.allMark);
        signalMark = likeView.findViewById(R.id.signalMark);
        motto = likeView.findViewById(R.id.motto);
        likeTitle = likeView.findViewById(R.id.likeTitle);
        likeValue = likeView.findViewById(R.id.likeValue);
        likeIcon = likeView.findViewById(R.id.likeIcon);
        likeView.setOnClickListener(new NoOpClickListener(this));

        // The dialog holds the like view built above; it is made once per view creation and shown
        // later by other code.
        alertView = new AlertView(null, null, null, null, null, getActivity(), AlertView.Style.Alert, null);
        // Horizontal margin is 0.127 of ScreenUtils.getScreenWidth(), truncated. For example, 1080 gives 137.
        int margin = (int) (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() * 0.127);
        alertView.setMargins(margin, 0, margin, 0);
        alertView.init();
        alertView.setView(likeView);
        alertView.setCancelable(true);

        likeView.findViewById(R.id.likeLl).setOnClickListener(likeClickListener);
    }

    void sendLike(CarConditionDetail detail) {
        if (recyclerView.getAdapter() == null) {
            return;
        }
        BaseCarConditionAdapter adapter = (BaseCarConditionAdapter) recyclerView.getAdapter();
        // Likes are sent only for adapters of a type other than "10". For type "20" the record id
        // and type "20" are sent; otherwise the target id is "0" and the type "10". The local type
        // shadows the field.
        if (!"10".equals(adapter.getType())) {
            if (detail != null) {
                String uId = detail.getEedsd_auiid();
                String tId = "0";
                String type = "10";
                if ("20".equals(adapter.getType())) {
                    tId = detail.getEedsd_id();
                    type = "20";
                }
                ApiRequests.likeItem(uId, tId, type, new LikeInfoCallback(this, detail));
            }
        }
    }

    private void bindViews() {

        listContainer = findView(R.id.homeListLlContainer);
        listRlContainer = findView(R.id.homeListRlContainer);

        refreshLayout = (SmartRefreshLayout) findView(R.id.gradeSmartrefreshLayout);

        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);

        // Measurements such as the list container height are only known once drawing starts, so
        // size-dependent work is hooked into the pre-draw pass.
        rootView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));

        refreshHeader = (ClassicsHeader) findView(R.id.refreshHeader);
        refreshFooter = (ClassicsFooter) findView(R.id.refreshFooter);
        recyclerView = (RecyclerView) findView(R.id.recyclerViewSignal);

        bottomView = findView(R.id.bottomMe);
        item1TextView = (TextView) findView(R.id.textViewItem1);
        item2TextView = (TextView) findView(R.id.textViewItem2);
        item3TextView = (TextView) findView(R.id.textViewItem3);
        item4TextView = (TextView) findView(R.id.textViewItem4);
        item5TextView = (TextView) findView(R.id.textViewItem5);
        item1TextView.setTextColor(0xfff6921e);
        item3TextView.setTextColor(0xfff6921e);
        item5TextView.setTextColor(0xfff6921e);
        userIcon = (ImageView) findView(R.id.userIcon);
        // INVISIBLE keeps the bottom row's space in the layout for types "20" and "30" until
        // updateItemInfo shows it; other types drop it with GONE.
        if ("20".equals(type) || "30".equals(type)) {
            bottomView.setVisibility(View.INVISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
        // The click listener gets the record through the tag that updateItemInfo sets on
        // bottomView.
        bottomView.setOnClickListener(new TagClickListener(this));

        refreshHeader.setRefreshHeaderFailed("没有更多数据");
        refreshFooter.setrefreshFooterFinishFaild("没有更多数据");
        refreshLayout.setHeaderMaxDragRate(1.2f);
        refreshLayout.setFooterMaxDragRate(1.2f);
        refreshLayout.setDragRate(2f);
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setOnRefreshLoadmoreListener(new RefreshListener(this));
    }


    final void showTipDialog() {
        BaseDialog dialog;
        View view = View.inflate(getContext(), R.layout.dialog_tip, null);
        TextView tvCantent = view.findViewById(R.id.dialogTipTv);
        tvCantent.setText("您已蝠了！不可反悔噢！");
        dialog = new ContentDialog(this, getContext(), view);
        dialog.show();
        // The Handler is bound to the calling thread's looper, so the dialog is dismissed on that
        // thread after 2000 ms.
        new Handler().postDelayed(new DismissTask(this, dialog), 2000);
    }

    final void updateItemInfo() {
        if (recyclerView != null)
            if (recyclerView.getAdapter() != null) {
                if (item3TextView != null) {
                    BaseCarConditionAdapter adapter = (BaseCarConditionAdapter) recyclerView.getAdapter();
                    if (adapter != null) {
                        CarConditionDetail detail = adapter.getFirstDetail();
                        if (detail != null) {
                            String type = adapter.getType();
                            // Only grid types make the bottom row visible and store the record as
                            // its tag; for other types the texts are set but the row stays as
                            // bindViews left it.
                            if ("20".equals(type) || "30".equals(type)) {
                                bottomView.setVisibility(View.VISIBLE);
                                item1TextView.setText(detail.getGradeID());
                                RemoteImageLoader.load(getContext(), detail.getAuid_faceUrl(), userIcon, 25.0f, 25.0f, R.drawable.icon_defaulthd, R.drawable.icon_defaulthd);
                                String nickname = detail.getAuid_name();
                                // A null or empty nickname falls back to the default user name
                                // string resource.
                                if (nickname == null || nickname.equals("")) {
                                    nickname = getString(R.string.user_default_name_descri);
                                }
                                item3TextView.setText(nickname);
                                item5TextView.setText(detail.getEedsd_score());
                                bottomView.setTag(detail);
                            } else {
                                item3TextView.setText(ConditionDateAdapter.formatDate(detail.getEedsd_addtime()));
                                item5TextView.setText(detail.getEedsd_score());
                            }
                            bottomView.setSelected(true);
                        }
                    }
                }
            }
    }

    private void autoRefreshIfLoggedIn() {
        if (visibleToUser) {
            String powerKey = LoginDataSource.getINSTANCE().getPowerKey();
            // Refresh needs a network connection, no refresh in progress and a power key that is
            // non-null and not blank after trimming.
            if (com.blankj.utilcode.util.NetworkUtils.isConnected() && !refreshing && (powerKey != null && !powerKey.trim().equals(""))) {
                // Only an existing but empty list triggers an automatic refresh, so data already
                // shown is not reloaded on every resume.
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() <= 0) {
                    refreshLayout.autoRefresh();
                }
            }
        }
    }

    public void loadArguments() {
        if (argsPending) {
            argsPending = false;
            Bundle args = getArguments();
            if (args != null) {
                type = args.getString(EXTRA_TYPE, null);
            }
        }
    }

    /**
     * Requests car condition data and hands the result to the given adapter.
     */
    final void sendRequest(String severity, String addTime, BaseCarConditionAdapter adapter) {
        String sn = FirmwareUpgradeManager.getInstance().getTkbMcuSn();
        // Null and the two all-zero serial values are sent as an empty serial.
        if (sn == null || "0".equals(sn) || "0000000000000".equals(sn)) {
            sn = "";
        }
        // The callback gets the adapter passed in, so the response goes to whichever list made the
        // request.
        ApiRequests.getCarCondition(sn, addTime, "10", severity, new CarConditionCallback(this, adapter));
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }
}
