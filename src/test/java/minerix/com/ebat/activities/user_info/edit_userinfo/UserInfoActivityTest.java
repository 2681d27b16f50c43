package minerix.com.ebat.activities.user_info.edit_userinfo;

import static minerix.com.ebat.testsupport.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;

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

import minerix.com.ebat.R;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.testsupport.TestSteps;
import standin.backend.BackendServer;

/** The profile screen saves the name through type 38 and shows it again when opened anew. */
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
        System.clearProperty("ebat.server");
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
}
