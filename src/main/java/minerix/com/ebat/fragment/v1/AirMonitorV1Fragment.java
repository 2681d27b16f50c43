/*
 * Drives an air-monitor screen with three areas: a left panel showing the chosen province, city
 * and PM2.5; a right panel of text fields refreshed before location starts; and a two-page
 * ViewPager whose page 0 shows in-car readings and device status and whose page 1 shows the chosen
 * city. bindViews looks up every view and then registers with EventBus, and loadContent restores
 * the cached city, refreshes all views and starts location. Three main-thread subscribers re-read
 * VehicleDataHolder and device state when BLE fails or breaks, when a hardware status frame
 * arrives, or when synthesis data changes. A city choice is cached in PrefsUtil as "province|city"
 * under a per-user key and leads to a weather request whose result goes to WeatherCallback.
 */
package minerix.com.ebat.fragment.v1;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.c.PrefsUtil;
import minerix.com.commonmodule.b.ThemeColors;
import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.fragment.BaseFragment;
import minerix.com.ebat.bean.SynthesisDataBean;
import minerix.com.ebat.bean.weather.WeatherInfo;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.SynthesisDataChangeEvent;
import minerix.com.ebat.event.HardwareConnectStatusEvent;
import minerix.com.ebat.net.ResultListener;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.VehicleDataHolder;
import minerix.com.ebat.utils.FontUtils;
import minerix.com.ebat.utils.NumberFormatter;
import minerix.com.ebat.utils.address_select.AddressSelector;
import minerix.com.modulemap.utils.GaodeLocationUtils;

public class AirMonitorV1Fragment extends BaseFragment{
    private ViewPager viewPager;

    private View connectedLayout, disconnectedLayout;

    private PanelViews leftPanel;
    /**
     * Package-private and read by refreshLeftPanel and refreshCityPanel; it shows "--" until it is
     * set.
     */
    String cityPm25 = "--";
    /**
     * Text and colour of the PM2.5 label on page 1.
     */
    AirQualityDesc cityQuality = AirQualityDesc.DEFAULT;
    /**
     * Set from the cache or by AddressSelectCallback; when null or empty, the panels show
     * placeholders instead.
     */
    String province, city;

    /**
     * 城市选择回调.
     */
    AddressSelector addressSelector = new AddressSelectCallback(this,AddressSelector.AddressLevel.LEVEL2);
    private ImageView firstDot, secondDot;

    /**
     * 缓存Key:省份和城市.
     */
    final String cacheKey() {
        return "AirPMValue_" + LoginDataSource.getINSTANCE().getUserId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_air_monitor_v1;
    }

    @Override
    protected void bindViews(View view) {
        TextView tvTitle = view.findViewById(R.id.AirMonitorTvTitle);
        tvTitle.setText("空气监测");

        bindLeftPanel(view);
        bindRightPanel(view);

        bindCenterViews(view);
        EventBus.getDefault().register(this);
    }

    /**
     * createCenterViews must run before initCenterHolders, which walks centerViews; the adapter
     * and the page listener both receive this fragment.
     */
    private void bindCenterViews(View view) {
        firstDot = (ImageView) view.findViewById(R.id.AirMonitorCenterDot0);
        secondDot = (ImageView) view.findViewById(R.id.AirMonitorCenterDot1);
        viewPager = view.findViewById(R.id.AirMonitorCenterViewPager);
        createCenterViews();
        initCenterHolders();

        PanelPagerAdapter adapter = new PanelPagerAdapter(this);
        viewPager.addOnPageChangeListener(new PanelPageChangeListener(this));
        viewPager.setAdapter(adapter);

    }



    /**
     * 切换左侧两种布局的显示
     */
    void setConnectedVisible(boolean visible) {
        if (visible) {
            connectedLayout.setVisibility(View.VISIBLE);
            disconnectedLayout.setVisibility(View.GONE);
        } else {
            connectedLayout.setVisibility(View.GONE);
            disconnectedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an unset province or city shows "--".
     */
    final void refreshLeftPanel() {
        if (TextUtils.isEmpty(province))
            leftPanel.provinceText.setText("--");
        else
            leftPanel.provinceText.setText(province);

        if (TextUtils.isEmpty(city))
            leftPanel.cityText.setText("--");
        else
            leftPanel.cityText.setText(city);

        leftPanel.pm25Text.setText(cityPm25);
    }

    /**
     * 车内空气.
     */
    private String carPm25 = "--";

    /**
     * 硬件设备状态.
     */
    private String deviceStatus = "--";

    /**
     * 车内空气质量.
     */
    private AirQualityDesc carQuality = AirQualityDesc.DEFAULT;
    /**
     * 车内空气TVOC.
     */
    private String carTvoc = "--";

    /**
     * An empty cache means no city was chosen: the connected layout is shown, province and city
     * keep their values, and no weather request is sent. Otherwise the value is split on a literal
     * "|" (escaped, since split takes a regex), so "A|B" gives province A and city B; tokens[1]
     * exists only when text follows the bar.
     */
    private void loadCachedData() {
        String cache = PrefsUtil.getString(cacheKey());
        boolean wifiConnecting = TextUtils.isEmpty(cache);
        setConnectedVisible(wifiConnecting);

        if (!wifiConnecting) {
            String[] tokens = cache.split("\\|");
            province = tokens[0];
            city = tokens[1];
        }
        refreshLeftPanel();
        refreshCityPanel();
        if (!wifiConnecting) requestWeather(city, weatherCallback);
    }

    /**
     * 天气情况的监听
     */
    ResultListener<WeatherInfo> weatherCallback = new WeatherCallback(this);

    /**
     * 开启定位模式
     */
    private void startLocation() {
        refreshRightPanel();
        GaodeLocationUtils.getInstance(getActivity())
            .startLocation(new LocationCallback(this));
    }

    /**
     * 城市的名称
     */
    String rightProvince= "--";
    String rightCity = "--";
    String rightPm25 = "--";
    /**
     * 刷新右侧栏目
     */
    final void refreshRightPanel() {
        rightPanel.provinceText.setText(rightProvince);
        rightPanel.cityText.setText(rightCity);
        rightPanel.pm25Text.setText(rightPm25);
    }

    /**
     * 获取pm25以及城市名称的网络请求
     */
    ResultListener<WeatherInfo> pm25Callback = new WeatherTextCallback(this);

    /**
     * One holder per ViewPager page: index 0 is the car page and index 1 the city page.
     */
    private class CenterViewHolder {
        TextView provinceText;
        TextView cityText;
        TextView pm25Text;
        TextView pm25DescText;
        TextView vocText;
    }

    PanelViews rightPanel;

    /**
     * The same three-field shape serves both side panels; its private constructor still lets the
     * enclosing fragment create it in bindLeftPanel and bindRightPanel.
     */
    class PanelViews {
        TextView provinceText;
        TextView cityText;
        TextView pm25Text;

        private PanelViews() {}
    }

    @Override
    protected void loadContent() {
        loadCachedData();
        refreshAll();
        startLocation();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)//蓝牙连接失败，或者连接断开
    public void listenerBleConnectState(BleConnectStateEvent event) {
        if (event != null) {
            switch (event.getData()) {
                case FAILD:
                case BREAK:
                    updateDeviceStatus();
                    refreshCenterData(VehicleDataHolder.getInstance().getSynthesisData());
                    refreshCarPanel();
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverHardwareConnectStatusEvent(HardwareConnectStatusEvent event) {
        if (event != null) {
            byte[] bytes = event.getData();
            if (bytes != null) {
                updateDeviceStatus();
                refreshCarPanel();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)//综合数据改变的通知
    public void reciverSynthesisData(SynthesisDataChangeEvent booleanEvent) {
        if (booleanEvent != null) {
            SynthesisDataBean synthesisDataBean = VehicleDataHolder.getInstance().getSynthesisData();
            refreshCenterData(synthesisDataBean);
            refreshCarPanel();
        }
    }

    /**
     * 更新全部的界面
     */
    private void refreshAll() {
        updateDots(viewPager.getCurrentItem());
        SynthesisDataBean synthesisDataBean = VehicleDataHolder.getInstance().getSynthesisData();
        refreshCenterData(synthesisDataBean);
        updateDeviceStatus();
        refreshCarPanel();
    }

    /**
     * Both pages inflate the same layout, so the same view ids resolve separately in each page.
     */
    private void initCenterHolders() {
        centerHolders = new ArrayList<>();
        for (int i = 0; i < centerViews.size(); i++) {
            CenterViewHolder holder = new CenterViewHolder();
            View v = centerViews.get(i);
            holder.provinceText = (TextView) v.findViewById(R.id.AirMonitorCenterTvProvince);
            holder.cityText = (TextView) v.findViewById(R.id.AirMonitorCenterTvCity);
            holder.pm25Text = (TextView) v.findViewById(R.id.AirMonitorCenterTvPm25);
            holder.pm25DescText = (TextView) v.findViewById(R.id.AirMonitorCenterTvPm25Desc);
            holder.vocText = (TextView) v.findViewById(R.id.AirMonitorCenterTvTvoc);
            centerHolders.add(holder);
        }
    }

    /**
     * Page 0 uses the province slot as a fixed title and the city slot for deviceStatus.
     */
    private void refreshCarPanel() {
        CenterViewHolder holder = centerHolders.get(0);

        holder.provinceText.setText("车内空气监控");
        holder.cityText.setText(deviceStatus);
        holder.pm25Text.setText(carPm25);

        holder.pm25DescText.setText(carQuality.pm25Desc);
        holder.pm25DescText.setTextColor(carQuality.pm25DescColor);

        holder.vocText.setText(carTvoc);
    }

    /**
     * Page 1 puts "中国" before the province, leaves the city blank when it is unset, and always
     * shows "--" for VOC.
     */
    final void refreshCityPanel() {
        CenterViewHolder holder = centerHolders.get(1);
        if (TextUtils.isEmpty(province))
            holder.provinceText.setText("暂无城市");
        else
            holder.provinceText.setText("中国" + province);

        if (TextUtils.isEmpty(city))
            holder.cityText.setText("");
        else
            holder.cityText.setText(city);

        holder.pm25Text.setText(cityPm25);

        holder.pm25DescText.setText(cityQuality.pm25Desc);
        holder.pm25DescText.setTextColor(cityQuality.pm25DescColor);

        holder.vocText.setText("--");
    }

    private List<CenterViewHolder> centerHolders;

    /**
     * The running or not-purchased text needs three conditions at once (hardware connected,
     * upgrade enabled, scanning); OBD status code 1 picks the running text and any other code the
     * not-purchased text, and failing any of the three conditions gives the not-connected text.
     */
    private void updateDeviceStatus() {
        if (MyApplication.getInstance().isHardwareConnected()
            && FirmwareUpgradeManager.getInstance().isUpgradeEnabled()
            && MyApplication.getInstance().isScanning()) {
            if (FirmwareUpgradeManager.getInstance().getObdStatusCode() != 1) {
                deviceStatus = "蝠魔方未购买";
            } else {
                deviceStatus = "蝠魔方运转中";
            }
        } else {
            deviceStatus = "蝠魔方未连接";
        }
    }

    /**
     * The first argument is always passed empty; only the city changes between calls.
     */
    void requestWeather(String city, ResultListener<WeatherInfo> callback) {
        ApiRequests.getWeather("", city, callback);
    }

    List<View> centerViews;

    /**
     * Both dots are reset to black, and then the dot for the current page turns blue; an index
     * other than 0 or 1 leaves both black.
     */
    void updateDots(int i) {
        firstDot.setBackgroundResource(R.drawable.dot_black);
        secondDot.setBackgroundResource(R.drawable.dot_black);
        if (i == 0)
            firstDot.setBackgroundResource(R.drawable.dot_blue);

        if (i == 1)
            secondDot.setBackgroundResource(R.drawable.dot_blue);
    }

    /**
     * A click on the left frame opens the address selector through ProvinceClickListener.
     */
    private void bindLeftPanel(View rootView) {
        rootView.findViewById(R.id.AirMonitorLeftFl).setOnClickListener(new ProvinceClickListener(this));

        connectedLayout = rootView.findViewById(R.id.AirMonitorLeftRl0);
        disconnectedLayout = rootView.findViewById(R.id.AirMonitorLeftRl1);
        leftPanel = new PanelViews();
        leftPanel.provinceText = (TextView) rootView.findViewById(R.id.AirMonitorLeftTvProvince);//省份
        leftPanel.cityText = (TextView) rootView.findViewById(R.id.AirMonitorLeftTvCity);//城市
        leftPanel.pm25Text = (TextView) rootView.findViewById(R.id.AirMonitorLeftTvPm25);//pm25的数值
    }

    private void bindRightPanel(View rootView){
        rightPanel = new PanelViews();
        rightPanel.provinceText = (TextView) rootView.findViewById(R.id.AirMonitorRightTvProvince);
        rightPanel.cityText = (TextView) rootView.findViewById(R.id.AirMonitorRightTvCity);
        rightPanel.pm25Text = (TextView) rootView.findViewById(R.id.AirMonitorRightTvPm25);
    }

    /**
     * 空气质量的描述
     */
    enum AirQualityDesc {
        /**
         * DEFAULT and PREPARE share the green colour used for the best band.
         */
        DEFAULT("[ -- ]", ThemeColors.colorGreen),
        YOU("[ 优 ]", ThemeColors.colorGreen),
        LIANG("[ 良 ]", ThemeColors.colorBlue),
        ZHONG("[ 中 ]", ThemeColors.colorOrange),
        CHA("[ 差 ]", ThemeColors.colorRed),
        PREPARE("[ 预热中 ]", ThemeColors.colorGreen);
        String pm25Desc;
        int pm25DescColor;

        AirQualityDesc(String pm25Desc, int pm25DescColor) {
            this.pm25Desc = pm25Desc;
            this.pm25DescColor = pm25DescColor;
        }
    }

    /**
     * The first band whose PM2.5 and TVOC limits both hold wins, so the worse of the two readings
     * decides: pm25 30 with tvoc 0.7 fails YOU on TVOC and gives LIANG.
     */
    private AirQualityDesc getAirQuality(float pm25, float tvoc) {
        if (pm25 <= 35 && tvoc <= 0.6f) return AirQualityDesc.YOU;
        if (pm25 <= 45 && tvoc <= 0.8f) return AirQualityDesc.LIANG;
        if (pm25 <= 55 && tvoc <= 1.0) return AirQualityDesc.ZHONG;
        return AirQualityDesc.CHA;
    }

    /**
     * PM2.5 only, with inclusive limits: 35 gives YOU, 50 gives ZHONG, and anything above 55 gives
     * CHA.
     */
    AirQualityDesc getAirQuality(float pm25) {
        if (pm25 <= 35) return AirQualityDesc.YOU;
        if (pm25 <= 45) return AirQualityDesc.LIANG;
        if (pm25 <= 55) return AirQualityDesc.ZHONG;
        return AirQualityDesc.CHA;
    }

    /**
     * 刷新中间的数据
     */
    private void refreshCenterData(SynthesisDataBean carAir) {
        if (MyApplication.getInstance().isHardwareConnected() && carAir != null && FirmwareUpgradeManager.getInstance().getObdStatusCode() == 1) {
            if (carAir.isTVOCPrepare() ||
                carAir.isPm25Prepare()) {
                carQuality = AirQualityDesc.PREPARE;
            } else {
                carQuality = getAirQuality(carAir.getData1000_Pm25(), carAir.getData1000_Tvoc());
            }
            carPm25 = !carAir.isPm25Prepare() ? carAir.getData1000_Pm25() + "" : "--";

            carTvoc = carAir.isTVOCPrepare() ? "--" : NumberFormatter.formatFloat(carAir.getData1000_Tvoc(), 2);
        } else if (!MyApplication.getInstance().isHardwareConnected()) {
            carQuality = AirQualityDesc.DEFAULT;
            carPm25 = "--";
            carTvoc = "--";
        }
    }

    /**
     * Two pages are inflated from the same layout with no parent, and the PM2.5 and TVOC name,
     * value and unit views on each page get the bold font.
     */
    private void createCenterViews() {
        centerViews = new ArrayList<>();
        centerViews.add(View.inflate(getContext(), R.layout.air_monitor_center_rl, null));
        centerViews.add(View.inflate(getContext(), R.layout.air_monitor_center_rl, null));

        for (View v : centerViews) {
            TextView tvPm25Name = v.findViewById(R.id.AirMonitorCenterTvPm25Name);
            TextView tvPm25 = v.findViewById(R.id.AirMonitorCenterTvPm25);
            TextView tvPm25Unit = v.findViewById(R.id.AirMonitorCenterTvPm25Unit);

            TextView tvTvocName = v.findViewById(R.id.AirMonitorCenterTvTvocName);
            TextView tvTvoc = v.findViewById(R.id.AirMonitorCenterTvTvoc);
            TextView tvTvocUnit = v.findViewById(R.id.AirMonitorCenterTvTvocUnit);

            FontUtils.setNexaBoldFont(tvPm25Name);
            FontUtils.setNexaBoldFont(tvPm25);
            FontUtils.setNexaBoldFont(tvPm25Unit);

            FontUtils.setNexaBoldFont(tvTvocName);
            FontUtils.setNexaBoldFont(tvTvoc);
            FontUtils.setNexaBoldFont(tvTvocUnit);
        }
    }
}
