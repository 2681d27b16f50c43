package minerix.com.ebat.fragment.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import minerix.com.ebat.R;
import minerix.com.ebat.bean.json.LoginResponseInfo;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;
import minerix.com.ebat.net.http.request.ApiRequests;
import standin.backend.BackendServer;

/** Home tab list pages (type 90) against the backend stand-in: refresh, load more, last page. */
@RunWith(RobolectricTestRunner.class)
public class HomeListFragmentTest {
    private BackendServer server;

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
        String userId = server.userByLogin(phone).userid;
        for (int i = 0; i < 12; i++) {
            BackendServer.Trip t = new BackendServer.Trip();
            t.id = server.newId();
            t.userid = userId;
            t.devsn = "SN1";
            t.distance = "10";
            t.duration = "600";
            t.score = String.valueOf(60 + i);
            t.addtime = "2026-12-16 10:00:00";
            server.trips.add(t);
        }
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ebat.server");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) fail("no answer");
    }

    @Test
    public void singleTripRankingLoadsAndPages() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        HomeListFragment fragment = new HomeListFragment();
        Bundle args = new Bundle();
        args.putString(HomeListFragment.EXTRA_TYPE, "20");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        SmartRefreshLayout layout = host.findViewById(R.id.gradeSmartrefreshLayout);
        layout.autoRefresh();
        waitFor(() -> !layout.isRefreshing() && fragment.recyclerView.getAdapter().getItemCount() > 0);
        assertEquals(9, fragment.recyclerView.getAdapter().getItemCount()); // the first record is left out of the rows

        RefreshListener listener = new RefreshListener(fragment);
        listener.onLoadmore(layout);
        waitFor(() -> fragment.recyclerView.getAdapter().getItemCount() > 9);
        assertEquals(11, fragment.recyclerView.getAdapter().getItemCount());

        listener.onLoadmore(layout);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(host.getString(R.string.descri_last_page), toast.getText().toString());
    }
}
