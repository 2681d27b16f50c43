/*
 * Shows a personal-center screen with the user's avatar, a mark fetched by a car-condition
 * request, the Bluetooth switch state and the connection state of three hardware readouts.
 * Lifecycle hooks drive it: onCreateView wires the views, checks login and registers with EventBus
 * and a Bluetooth-state receiver, and onResume re-reads every status and fits the panel heights. A
 * shared Handler runs the countdown behind a progress HUD that startCountdown opens and
 * dismissProgress closes, and BLE and hardware events can end that wait. The click listener,
 * countdown task and pre-draw listener are each built with a reference to this fragment so they
 * can call back into it.
 */
package minerix.com.ebat.dashboard;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.utils.ImageUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.NotifyEvent;
import minerix.com.ebat.event.HardwareConnectStatusEvent;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.ui.helper.PromptHelper;
import minerix.com.ebat.ui.kprogresshud.KProgressHUD;
import minerix.com.ebat.utils.RemoteImageLoader;
import minerix.com.ebat.utils.PacketEncoder;

public class PersonCenterFragment extends Fragment {
    /**
     * Seconds shown on the refresh HUD; startCountdown resets it to 5, and the label puts it into
     * the %s slot of refreshHintTemplate as a string, so 5 becomes "5".
     */
    int countdown = 5;
    String refreshHintTemplate="正在刷新硬件状态中(%ss)......";
    /**
     * Created at field init, so it is bound to the constructing thread's looper; it runs both
     * countdownRunnable and pendingRunnable, and dismissProgress cancels the countdown by that
     * same object.
     */
    Handler handler = new Handler();
    private View rootView;
    private View scrollView;

    private View settingPanel;
    View headerView;
    private TextView obdStatusText;
    private TextView tpmsStatusText;
    private TextView pm25StatusText;
    private ImageView userIconView;
    private View bleButton;
    private View obdPanel;
    private View tpmsPanel;
    private View pm25Panel;
    private View suggestPanel;
    private View helpPanel;
    private View aboutPanel;
    TextView userMarkText;
    View userInfoTemp;
    private SpaceCupActivity spaceCupActivity;
    private TextView bleStatusText;

    /**
     * Set in onResume and cleared in onPause, so it also follows show and hide through
     * onHiddenChanged.
     */
    boolean resumed=false;

    KProgressHUD progressHud;
    /**
     * When a hardware status event with data arrives, this is posted to run one second later
     * instead of the HUD being dismissed at once.
     */
    Runnable pendingRunnable;
    private View.OnClickListener clickListener = new PanelClickListener(this);

    private Runnable countdownRunnable = new CountdownTask(this);

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so each view lifetime gets
     * exactly one registration.
     */
    private BleStateReceiver bleStateReceiver=new BleStateReceiver();

    /**
     * Any non-null NotifyEvent reloads the avatar, whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ListenerNotifyEvent(NotifyEvent event) {
        if (event != null) {
            loadUserIcon();
        }
    }

    /**
     * Only BREAK and FAILD act, sharing one block: the HUD is closed and the three labels are
     * redrawn; other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent event){
        if(event!=null){
            switch (event.getData()){
                case BREAK:
                case FAILD:{
                    dismissProgress();
                    refreshConnectStatus();
                }
            }
        }
    }

    /**
     * Builds the HUD once per fragment instance, before any view exists, labelled with the
     * starting count of 5 and with auto-dismiss off, so it stays up until dismissProgress closes
     * it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null under any other host, and then sendCommand always returns false.
        if (getActivity() instanceof SpaceCupActivity) {
            spaceCupActivity = (SpaceCupActivity) getActivity();
        }

        KProgressHUD hud = KProgressHUD.create(getActivity());
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setLabel(String.format(refreshHintTemplate,countdown+""));
        hud.setAutoDismiss(false);
        hud.setDimAmount(0.5f);
        progressHud = hud;
    }

    /**
     * Views are looked up first because checkLogin and initUserInfo use them; EventBus and
     * receiver registration sit here so onDestroyView can undo both each time the view is torn
     * down.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personcenter, container, false);
        initViews(rootView);
        checkLogin();
        initUserInfo();
        EventBus.getDefault().register(this);
        getActivity().registerReceiver(bleStateReceiver,new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        return rootView;
    }

    /**
     * Closes the HUD and drops any queued countdown tick so neither outlives the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(bleStateReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The framework does not call onResume or onPause on show or hide, so the fragment calls them
     * itself to refresh every status when it becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden)
            onResume();
        else onPause();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed=false;
    }

    /**
     * Runs on every real resume and every reshow, so statuses, the Bluetooth text and the user
     * mark are fetched again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed=true;
        fitPanelHeights();
        refreshConnectStatus();
        refreshBleStatusText();
        requestUserMark();
    }

    /**
     * With pendingRunnable set, it runs after 1000 ms and the HUD is left open; otherwise the HUD
     * is dismissed at once. The labels are redrawn in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverHardwareConnectStatusEvent(HardwareConnectStatusEvent byteArray) {
        if (byteArray!=null&&byteArray.getData() != null) {
            if (handler != null&&pendingRunnable!=null) {
                handler.postDelayed(pendingRunnable,1000);
            }else {
                dismissProgress();
                if(pendingRunnable!=null){
                    pendingRunnable.run();
                }
            }
            refreshConnectStatus();
        }
    }

    /**
     * Must run after rootView is set, since findView reads it; the refreshConnectStatus call fills
     * the labels before the first resume. All nine clickable views share clickListener.
     */
    private void initViews(View rootView) {
        TopBarBinder.setupTopBar(this, rootView, R.id.personCenter_top, "").apply();
        userMarkText=(TextView) findView(R.id.userMark);
        scrollView = findView(R.id.scrollView);
        headerView = findView(R.id.userInfoBtn);
        obdStatusText = (TextView) findView(R.id.textViewObdConnectStatus);
        tpmsStatusText = (TextView) findView(R.id.textViewTpmsConnectStatus);
        pm25StatusText = (TextView) findView(R.id.textViewPm25ConnectStatus);
        settingPanel = findView(R.id.settingPanal);
        userIconView = (ImageView) findView(R.id.imageViewUserIcon);
        bleButton = findView(R.id.bleBtn);
        obdPanel = findView(R.id.obdPanalPersionCenter);
        tpmsPanel = findView(R.id.tpmsPanalPersionCenter);
        pm25Panel = findView(R.id.pm25PanalPersionCenter);
        suggestPanel=findView(R.id.suggestPanal);
        helpPanel = findView(R.id.helpPanal);
        aboutPanel = findView(R.id.aboutPanal);
        bleStatusText=(TextView)findView(R.id.bleStatusDescri);
        userInfoTemp=findView(R.id.userInfoTemp);

        refreshConnectStatus();

        headerView.setOnClickListener(clickListener);
        settingPanel.setOnClickListener(clickListener);
        bleButton.setOnClickListener(clickListener);
        obdPanel.setOnClickListener(clickListener);
        tpmsPanel.setOnClickListener(clickListener);
        pm25Panel.setOnClickListener(clickListener);
        suggestPanel.setOnClickListener(clickListener);
        helpPanel.setOnClickListener(clickListener);
        aboutPanel.setOnClickListener(clickListener);
    }

    private void initUserInfo() {
        loadUserIcon();
    }

    /**
     * True only when the application reports the hardware connected and the upgrade manager
     * reports upgrade enabled; every status label needs this as well as its own code.
     */
    private boolean isBleReady() {
        return MyApplication.getInstance().isHardwareConnected() && FirmwareUpgradeManager.getInstance().isUpgradeEnabled();
    }

    private void requestUserMark(){
        // Guards calls made before initViews has found the view.
        if(userMarkText==null){
            return;
        }
        String tkbSn = FirmwareUpgradeManager.getInstance().getTkbMcuSn();
        // A null serial, "0" and the thirteen-zero string are all sent as an empty serial.
        if(tkbSn==null||tkbSn.equals("0")||tkbSn.equals("0000000000000")){
            tkbSn="";
        }
        // The three other arguments are fixed strings; the reply is handled by
        // CarConditionCallback.
        ApiRequests.getCarCondition(tkbSn, "30", "10", "1", new CarConditionCallback(this));
    }

    private void loadUserIcon() {
        String face = LoginDataSource.getINSTANCE().getFace();
        // Without a face URL (the store answers "" for none), the icon falls back to the file path stored under "userIconPathTT".
        if (!TextUtils.isEmpty(face)) {
            RemoteImageLoader.load(getContext(), face, userIconView, 55f,55f, R.drawable.moren_touxiang, R.drawable.moren_touxiang);
        } else {
            ImageUtils.loadFile(getContext(), userIconView, new File(SPUtils.getInstance().getString("userIconPathTT")), R.drawable.moren_touxiang);
        }
    }

    private void checkLogin() {
        // An empty power key counts as logged out; the prompt cannot be cancelled by back press or
        // an outside touch, so the user has to use its button.
        if (TextUtils.isEmpty(LoginDataSource.getINSTANCE().getPowerKey())) {
            Dialog t = PromptHelper.showPrompt(getContext(), "您没有登录，请先登录", new LogoutClickListener(this));
            t.setCanceledOnTouchOutside(false);
            t.setCancelable(false);

        }
    }
    /**
     * Returns early while the HUD is visible, so repeated taps do not restart the count; otherwise
     * any queued tick is removed before the reset, so a leftover tick cannot run alongside the new
     * one, whose first tick comes after 1000 ms.
     */
    final void startCountdown() {
        if(progressHud.isShowing()){
            return;
        }
        handler.removeCallbacks(countdownRunnable);
        countdown = 5;
        progressHud.setLabel(String.format(refreshHintTemplate,countdown+""));
        progressHud.show();
        handler.postDelayed(countdownRunnable, 1000);
    }
    /**
     * Reads the application's isServiceReady rather than the adapter itself; it runs on each
     * resume and on each adapter state broadcast.
     */
    private void refreshBleStatusText(){
        if(MyApplication.getInstance().isServiceReady()){
            bleStatusText.setText("已开启");
        }else {
            bleStatusText.setText("未开启");
        }
    }
    private void refreshConnectStatus() {
        // Skips the update before initViews has run; only obdStatusText is checked because the
        // three labels are looked up together.
        if(obdStatusText != null){
            // Each label shows connected only when its code is 1 and isBleReady holds; for
            // example, a code of 1 with the hardware disconnected still shows unconnected.
            obdStatusText.setText((FirmwareUpgradeManager.getInstance().getObdState() == 1 && isBleReady())?R.string.connected:R.string.unconnected);
            tpmsStatusText.setText((FirmwareUpgradeManager.getInstance().getObdStatusCodeB() == 1 && isBleReady())?R.string.connected:R.string.unconnected);
            pm25StatusText.setText((FirmwareUpgradeManager.getInstance().getObdStatusCode() == 1 && isBleReady())?R.string.connected:R.string.unconnected);

        }
    }

    /**
     * Queues a height fit for each of the eight panels; headerView is left out.
     */
    private void fitPanelHeights() {
        fitPanelHeight(settingPanel);
        fitPanelHeight(bleButton);
        fitPanelHeight(obdPanel);
        fitPanelHeight(tpmsPanel);
        fitPanelHeight(pm25Panel);
        fitPanelHeight(suggestPanel);
        fitPanelHeight(helpPanel);
        fitPanelHeight(aboutPanel);
    }

    private void fitPanelHeight(View panel) {
        // Row count and gap count are both 4 here.
        fitHeightBeforeDraw(scrollView, panel, 4, 4);
    }


    /**
     *  defers the panel's height to a pre-draw listener of the panel
     */
    private void fitHeightBeforeDraw(View parentPanel, View slidePanel, int rowCount, int spacingCount) {
        if (slidePanel != null) {
            // The listener takes the gap count before the row count, the reverse of this method's parameters.
            // The order matters once the two values differ. A new listener is added on every
            // resume.
            slidePanel.getViewTreeObserver().addOnPreDrawListener(new PreDrawHeightListener(this,slidePanel,parentPanel,spacingCount,rowCount));

        }
    }

    /**
     * Valid only after onCreateView has assigned rootView.
     */
    private View findView(int id) {
        return rootView.findViewById(id);
    }

    final boolean sendCommand(byte[] data) {
        // Returns false without writing when the hardware is disconnected or the host is not
        // SpaceCupActivity.
        if (!MyApplication.getInstance().isHardwareConnected() || spaceCupActivity==null) return false;
        // Wraps the bytes with PacketEncoder.buildFrame and returns writeData's result for the two
        // fixed UUID strings.
        return spaceCupActivity.writeData("0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe3-0000-1000-8000-00805f9b34fb", PacketEncoder.buildFrame(data));
    }

    final void dismissProgress() {
        // Removes a queued countdown tick even when the HUD is hidden; the null check covers calls
        // made before onCreate has built the HUD.
        handler.removeCallbacks(countdownRunnable);
        if(progressHud!=null&&progressHud.isShowing()){
            progressHud.dismiss();
        }
    }
    /**
     * refreshes the bluetooth status text when the adapter state changes
     */
    private class BleStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the action only as a trigger; the text comes from isServiceReady, not from the
            // intent's extras.
            if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())){
                refreshBleStatusText();
            }
        }
    }
}
