package minerix.com.ebat.activities.user_info.edit_userinfo;

import static minerix.com.ebat.testsupport.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;

import minerix.com.ebat.R;
import minerix.com.ebat.cardiagnose.CarDetectionFragment;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.testsupport.TestSteps;
import standin.backend.BackendServer;

/** The profile screen saves the name through type 38 and shows it again when opened anew; a car model picked on the type 140 page comes back, is kept by Save and shows on the car tab. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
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

    @Test
    public void profileSavedAndShownAgain() throws Exception {
        TestSteps.register(server, "13800000021", "pw");

        ActivityController<UserInfoActivity> first = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity activity = first.get();
        ((EditText) activity.findViewById(R.id.editTextUserName)).setText("Han Meimei");
        activity.sexIndex = 1;
        activity.findViewById(R.id.buttonUserInfoSave).performClick();
        BackendServer.User user = server.userByLogin("13800000021");
        waitFor(() -> "Han Meimei".equals(user.name));
        waitFor(() -> "Han Meimei".equals(LoginDataSource.getINSTANCE().getName()));
        assertEquals("1", user.sex);
        first.pause().stop().destroy();

        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("Han Meimei", ((TextView) again.findViewById(R.id.editTextUserName)).getText().toString());
        assertEquals("Female", ((TextView) again.findViewById(R.id.editTextUserSex)).getText().toString());
    }

    @Test
    public void pickedCarModelIsShownKeptAndOnTheCarTab() throws Exception {
        TestSteps.register(server, "13800000022", "pw");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView carModel = activity.findViewById(R.id.textViewCarModel);
        carModel.performClick();
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        // the user taps the page's second model, which the page stores on the server
        new URL(page.getStringExtra("url") + "&select=2").openStream().close();
        shadowOf(activity).receiveResult(page, Activity.RESULT_CANCELED, null);
        waitFor(() -> "Toyota,RAV4,RAV4 2.0L".equals(carModel.getText().toString()));

        ((EditText) activity.findViewById(R.id.editTextUserName)).setText("Li Lei");
        activity.findViewById(R.id.buttonUserInfoSave).performClick();
        BackendServer.User user = server.userByLogin("13800000022");
        waitFor(() -> "Li Lei".equals(user.name));
        assertEquals("2", user.carModelId);
        TextView carTab = new TextView(activity);
        CarDetectionFragment.setCarModel(carTab);
        assertEquals("车型:RAV4 2.0L", carTab.getText().toString());
    }
}
