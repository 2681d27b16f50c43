package minerix.com.ebat.activities.map;

import static minerix.com.ebat.testsupport.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minerix.com.ebat.R;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.testsupport.TestSteps;
import standin.backend.BackendServer;

/** The track query sends the picked times and the map line runs through the backend's points in that window. */
@RunWith(RobolectricTestRunner.class)
public class PolylineActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        SPUtils.getInstance("minerix_iot").clear();
        LoginDataSource.INSTANCE = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Map<String, Object> point(String time, String lat, String lng) {
        Map<String, Object> p = new HashMap<>();
        p.put("addtime", time);
        p.put("latitude", lat);
        p.put("longitude", lng);
        return p;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void queryWithPickedTimesDrawsTheBackendsPoints() throws Exception {
        TestSteps.register(server, "13800000031", "pw");
        List<Map<String, Object>> track = new ArrayList<>();
        track.add(point("2024-05-01 07:00:00", "22.50", "113.90"));
        track.add(point("2024-05-01 08:10:00", "22.54", "114.05"));
        track.add(point("2024-05-01 08:20:00", "22.55", "114.06"));
        server.tracks.put("0", track);

        PolylineActivity activity = Robolectric.buildActivity(PolylineActivity.class).setup().get();
        activity.startTimeView.setText("2024-05-01 08:00:00");
        activity.stopTimeView.setText("2024-05-01 09:00:00");
        activity.findViewById(R.id.drivetrack_btn_query).performClick();
        waitFor(() -> activity.mapControl.getTrack().size() == 2);
        assertEquals(22.54, activity.mapControl.getTrack().get(0).latitude, 1e-9);
        assertEquals(114.06, activity.mapControl.getTrack().get(1).longitude, 1e-9);
    }
}
