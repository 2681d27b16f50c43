package minerix.com.ebat.dashboard;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static minerix.com.ebat.testsupport.TestSteps.awaitHandshake;
import static minerix.com.ebat.testsupport.TestSteps.startMainScreenLoggedIn;
import static minerix.com.ebat.testsupport.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.target.SquaringDrawable;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.activities.user_info.edit_userinfo.UserInfoActivity;
import minerix.com.ebat.bean.json.LoginResponseInfo;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.testsupport.TestSteps;
import minerix.com.ebat.application.MyApplication;
import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

/** The Me tab's module status follows the device; tapping a module asks 10 07 again and shows the new bits. A new avatar shows on it and comes back at the next login. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {
    private static final String MAC = "00:1B:10:00:00:02";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(SpaceCupActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void moduleStatusFollowsTheDevice() throws Exception {
        FakeDongle dongle = FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-OBD", MAC);
        dongle.moduleBits = 0x05;
        SpaceCupActivity a = startMainScreenLoggedIn(server, MAC);
        a.selectTab(4);
        String on = a.getString(R.string.connected);
        String off = a.getString(R.string.unconnected);
        await(() -> MyApplication.getInstance().isHardwareConnected() && on.equals(text(a, R.id.textViewObdConnectStatus)));
        assertEquals(off, text(a, R.id.textViewTpmsConnectStatus));
        assertEquals(on, text(a, R.id.textViewPm25ConnectStatus));

        awaitHandshake(dongle);
        int asked = dongle.count(0x10, 0x07);
        dongle.moduleBits = 0x07;
        a.findViewById(R.id.tpmsPanalPersionCenter).performClick();
        await(() -> on.equals(text(a, R.id.textViewTpmsConnectStatus)));
        assertEquals(asked + 1, dongle.count(0x10, 0x07));
    }

    private static boolean toasted(String text) {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(t -> text.equals(((TextView) t.getView().findViewById(android.R.id.message)).getText().toString()));
    }

    private static ImageView meTabIcon() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PersonCenterFragment me = new PersonCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        return me.getView().findViewById(R.id.imageViewUserIcon);
    }

    @Test
    public void newAvatarShowsAndComesBackAtTheNextLogin() throws Exception {
        TestSteps.register(server, "13800000052", "pw");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        try (FileOutputStream out = new FileOutputStream(new File(profile.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "face.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        profile.findViewById(R.id.imageViewUserIcon).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        Activity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        shadowOf(profile).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        BackendServer.User user = server.userByLogin("13800000052");
        waitFor(() -> !user.face.isEmpty() && toasted("修改成功")); // type 90 with pictype 1 makes it the face

        ImageView icon = meTabIcon();
        await(() -> icon.getDrawable() instanceof SquaringDrawable); // Glide's wrap of the loaded picture, not the placeholder
        assertFalse(toasted("图片url无效"));

        String[] login = new String[1];
        ApiRequests.login("13800000052", LoginDataSource.getINSTANCE().getPowerKey(), "50", "10", new ResultListener<LoginResponseInfo>() {
            public void onError(ResponseHandler h) { login[0] = h.getErrorText(); }
            public void onSuccess(ResponseHandler<LoginResponseInfo> h) { login[0] = "ok"; }
        });
        waitFor(() -> login[0] != null);
        assertEquals(user.face, LoginDataSource.getINSTANCE().getFace());
        int served = server.fileDownloads.get();
        meTabIcon();
        await(() -> server.fileDownloads.get() > served);
    }
}
