package minerix.com.ebat.utils.address_select;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AddressSelectorTest {

    @Test
    public void picksProvinceThenCityFromTheAsset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[][] chosen = new String[1][];
        AddressSelector selector = new AddressSelector(AddressSelector.AddressLevel.LEVEL2) {
            @Override
            public void onAddressSelected(String[] address) {
                chosen[0] = address;
            }
        };
        selector.show(activity, new String[]{"广东省", null, null});
        AlertDialog provinces = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = provinces.getListView();
        int guangdong = list.getCheckedItemPosition();
        assertEquals("广东省", list.getAdapter().getItem(guangdong));
        shadowOf(provinces).clickOnItem(guangdong);

        AlertDialog cities = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("深圳市", cities.getListView().getAdapter().getItem(1));
        shadowOf(cities).clickOnItem(1);
        assertArrayEquals(new String[]{"广东省", "深圳市"}, chosen[0]);
    }
}
