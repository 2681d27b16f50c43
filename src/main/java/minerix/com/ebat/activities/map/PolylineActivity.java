/*
 * Shows a map screen where the user picks a start and a stop time and queries a drive track for
 * that span. One picker serves both fields: StartClickListener and StopClickListener set timeType
 * before showing it, and TimeSelectListener reads timeType to decide which TextView gets the
 * formatted date. QueryClickListener sends both texts to the server, and TrackQueryCallback draws
 * the returned track through mapControl, whose lifecycle this activity forwards.
 */
package minerix.com.ebat.activities.map;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.modulemap.utils.MapViewControl;

@Deprecated
public class PolylineActivity extends BaseActivity {

    /**
     * Obtained in initMap; every lifecycle override below calls into it, so onCreate must have run
     * initMap first.
     */
    MapViewControl mapControl;
    TimePickerView timePicker;

    enum TimeType {
        START, STOP
    }

    TextView startTimeView, stopTimeView;

    /**
     * Set by the start or stop listener just before the picker opens; null until one of them is
     * clicked.
     */
    TimeType timeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.polyline_activity);
        // Listeners set here read timePicker only when clicked, so building the picker after this
        // step is fine.
        initViews();
        initMap(savedInstanceState);
        initTimePicker();
    }

    private void initTimePicker() {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar minCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so each month argument in these set calls is one less
        // than the calendar month it selects.
        minCalendar.set(2014, 1, 23);
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(2027, 2, 28);
        TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimeSelectListener(this));
        builder.setCancelText("Cancel");
        builder.setSubmitText("Sure");
        builder.setContentSize(18);
        builder.setTitleSize(20);
        builder.setTitleText("Title");
        builder.setTitleColor(Color.BLACK);
        builder.setDividerColor(Color.WHITE);
        builder.setTextColorCenter(-3355444);
        builder.setLineSpacingMultiplier(1.6f);
        builder.setTextColorOut(-12303292);
        builder.setBgColor(Color.BLACK);
        builder.setSubmitColor(-1);
        builder.setCancelColor(-1);
        builder.setBackgroundId(5);
        builder.setDate(nowCalendar);
        // Limits the wheels to the span between minCalendar and maxCalendar, with the picker
        // opening on the current time.
        builder.setRangDate(minCalendar, maxCalendar);
        // Replaces the default picker chrome with a custom layout whose finish and cancel controls
        // TimePickerLayoutListener wires up.
        builder.setLayoutRes(R.layout.pickerview_custom_time, new TimePickerLayoutListener(this));
        // Turns on all six wheel columns of the picker.
        builder.setType(new boolean[]{true, true, true, true, true, true});
        builder.isCenterLabel(false);
        builder.setDividerColor(Color.RED);
        timePicker = builder.build();
    }

    private void initViews() {
        TopBarBinder.setupTopBar(this, R.id.drivetrack_topbar, "行车轨迹");
        startTimeView = (TextView) findViewById(R.id.drivetrack_tv_start);
        stopTimeView = (TextView) findViewById(R.id.drivetrack_tv_stop);
        startTimeView.setOnClickListener(new StartClickListener(this));
        stopTimeView.setOnClickListener(new StopClickListener(this));
        findViewById(R.id.drivetrack_btn_query).setOnClickListener(new QueryClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapControl.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapControl.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapControl.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapControl.onSaveInstanceState(outState);
    }

    private void initMap(Bundle savedState) {
        mapControl = MapViewControl.getInstance(this);
        mapControl.onCreate(savedState);
    }

    public static final LatLng BEIJING_CENTER = new LatLng(39.90403, 116.407525);
    public static final LatLng BEIJING_WEST = new LatLng(39.983456, 116.315495);
    public static final LatLng SHANGHAI = new LatLng(31.238068, 121.501654);
    public static final LatLng BEIJING_EAST = new LatLng(39.989614, 116.481763);

    public static final LatLng CHENGDU = new LatLng(30.679879, 104.064855);
    public static final LatLng XIAN = new LatLng(34.341568, 108.940174);
    public static final LatLng ZHENGZHOU = new LatLng(34.7466, 113.625367);
}
