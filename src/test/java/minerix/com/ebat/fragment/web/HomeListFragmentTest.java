package minerix.com.ebat.fragment.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.ObdDataBean;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.PacketEncoder;
import minerix.com.ebat.activities.spacecup.TripAnalysisActivity;
import minerix.com.ebat.bean.json.LoginResponseInfo;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;
import minerix.com.ebat.net.http.request.ApiRequests;
import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

/** Home tab list pages (type 90) against the backend stand-in: refresh, load more, last page, like, trip detail, trip report. */
@RunWith(RobolectricTestRunner.class)
public class HomeListFragmentTest {
    private BackendServer server;
    private FragmentActivity host;
    private String userId;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        SPUtils.getInstance("minerix_iot").clear();
        LoginDataSource.INSTANCE = null;
        String phone = "13800000066";
        final boolean[] done = new boolean[2];
        ApiRequests.queryUserInfo(phone, new ResultListener<String>() {
            public void onError(ResponseHandler h) { done[0] = true; }
            public void onSuccess(ResponseHandler<String> h) { done[0] = true; }
        });
        waitFor(() -> done[0]);
        ApiRequests.registerAccount("15", server.smsCodes.get(phone), phone, "pw", null, new ResultListener<LoginResponseInfo>() {
            public void onError(ResponseHandler h) { fail(h.getErrorText()); }
            public void onSuccess(ResponseHandler<LoginResponseInfo> h) { done[1] = true; }
        });
        waitFor(() -> done[1]);
        userId = server.userByLogin(phone).userid;
        for (int i = 0; i < 12; i++) {
            BackendServer.Trip t = new BackendServer.Trip();
            t.id = server.newId();
            t.userid = userId;
            t.devsn = "SN1";
            t.distance = String.valueOf(10 + i);
            t.duration = "0.5";
            t.score = String.valueOf(60 + i);
            t.addtime = "2026-12-16 10:00:00";
            t.maxspeed = String.valueOf(80 + i);
            t.hotcartimeacute = "3";
            server.trips.add(t);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the BLE link's timers run too
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) fail("no answer");
    }

    /** Shows the list page of this type and lets it load its first page. */
    private HomeListFragment show(String type) throws Exception {
        host = Robolectric.setupActivity(FragmentActivity.class);
        HomeListFragment fragment = new HomeListFragment();
        Bundle args = new Bundle();
        args.putString(HomeListFragment.EXTRA_TYPE, type);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SmartRefreshLayout layout = host.findViewById(R.id.gradeSmartrefreshLayout);
        layout.autoRefresh();
        waitFor(() -> !layout.isRefreshing() && fragment.recyclerView.getAdapter().getItemCount() > 0);
        return fragment;
    }

    private static View row(HomeListFragment fragment, int row) {
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 480, 800);
        return fragment.recyclerView.findViewHolderForAdapterPosition(row).itemView;
    }

    private static void tapRow(HomeListFragment fragment, int row) {
        row(fragment, row).performClick();
    }

    /** Rank | name | score of a ranking row or of the bottom bar. */
    private static String line(View v) {
        return ((TextView) v.findViewById(R.id.textViewItem1)).getText() + " | " + ((TextView) v.findViewById(R.id.textViewItem3)).getText()
                + " | " + ((TextView) v.findViewById(R.id.textViewItem5)).getText();
    }

    @Test
    public void singleTripRankingLoadsAndPages() throws Exception {
        BackendServer.User other = new BackendServer.User();
        other.userid = server.newId();
        other.name = "Driver 01";
        server.users.put(other.userid, other);
        BackendServer.Trip best = new BackendServer.Trip();
        best.id = server.newId();
        best.userid = other.userid;
        best.score = "98";
        server.trips.add(best);
        HomeListFragment fragment = show("20");
        SmartRefreshLayout layout = host.findViewById(R.id.gradeSmartrefreshLayout);
        assertEquals(10, fragment.recyclerView.getAdapter().getItemCount()); // the user's own entry comes first and goes to the bottom bar
        assertEquals("1 | Driver 01 | 98.00", line(row(fragment, 0)));
        assertEquals("2 | Driver | 71.00", line(row(fragment, 1)));
        assertEquals("2 | Driver | 71.00", line(host.findViewById(R.id.bottomMe)));

        RefreshListener listener = new RefreshListener(fragment);
        listener.onLoadmore(layout);
        waitFor(() -> fragment.recyclerView.getAdapter().getItemCount() > 10);
        assertEquals(13, fragment.recyclerView.getAdapter().getItemCount());

        listener.onLoadmore(layout);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(host.getString(R.string.descri_last_page), toast.getText().toString());
    }

    @Test
    public void tappingARankingRowOpensTheLikePopupAndLikeIsSent() throws Exception {
        HomeListFragment fragment = show("20");
        tapRow(fragment, 0);
        waitFor(() -> fragment.alertView.isShowing()); // type 120 answered
        assertEquals("0", fragment.likeValue.getText().toString());
        ((View) fragment.likeIcon.getParent()).performClick();
        waitFor(() -> server.likes.size() == 1); // type 110
        waitFor(() -> "1".equals(fragment.likeValue.getText().toString()));
        assertTrue(server.likes.get(0).startsWith(userId + "|20|" + userId + "|"));
    }

    @Test
    public void tappingATripRowOpensItsAnalysis() throws Exception {
        HomeListFragment fragment = show("10");
        tapRow(fragment, 0); // newest trip first: 21 km in half an hour, top speed 91
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TripAnalysisActivity.class.getName(), intent.getComponent().getClassName());
        TripAnalysisActivity trip = Robolectric.buildActivity(TripAnalysisActivity.class, intent).setup().get();
        ListView list = trip.findViewById(R.id.TripAnalysisLv);
        String[] shown = new String[6];
        for (int i = 0; i < shown.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            shown[i] = ((TextView) row.findViewById(R.id.textViewItemValue1)).getText().toString();
        }
        assertArrayEquals(new String[]{"2026-12-16", "21.00Km", "0.50h", "42.00Km/h", "91.00Km/h", "3次"}, shown);
    }

    @Test
    public void tripReportReachesTheBackendWhenTheDeviceDrops() throws Exception {
        FakeDongle dongle = FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-OBD", "00:1B:10:00:00:01");
        MyApplication my = MyApplication.getInstance();
        my.startScan("00:1B:10:00:00:01", true, 5000, false, null);
        waitFor(() -> my.isHardwareConnected() && dongle.subscribed);
        new Thread(FirmwareUpgradeManager.getInstance()::requestVersionsWithRetry).start(); // reads the SN
        waitFor(() -> my.isReady() && !"0".equals(FirmwareUpgradeManager.getInstance().getTkbMcuSn()));
        my.writeData("0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe3-0000-1000-8000-00805f9b34fb",
                PacketEncoder.buildFrame(CommandCodes.cmd1050_0019));
        waitFor(() -> ObdDataBean.getInstance().hasObdData());
        dongle.drop(); // BREAK: ObdDataManager scores the trip, caches it for the user and uploads it (type 92)
        waitFor(() -> server.trips.size() > 12);
        BackendServer.Trip report = server.trips.get(12);
        assertEquals(userId, report.userid);
        assertEquals("0807060504030", report.devsn);
    }
}
