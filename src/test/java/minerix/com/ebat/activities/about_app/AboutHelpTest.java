package minerix.com.ebat.activities.about_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import minerix.com.ebat.R;

/** About shows the app and MCU versions (no device: "V——"); Help lists the six FAQ pairs from the string resources. */
@RunWith(RobolectricTestRunner.class)
public class AboutHelpTest {

    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i))).append('|');
        }
        return sb.toString();
    }

    @Test
    public void aboutAndHelp() {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals(about.getString(R.string.tkb_firmware_version_info_descri, "V——"),
                ((TextView) about.findViewById(R.id.textViewHardwareVersionDescri)).getText().toString());
        // the labels keep their trailing spaces before the version
        assertTrue(((TextView) about.findViewById(R.id.textViewAppVersionDescri)).getText().toString().startsWith("App version: ("));

        HelpAppActivity help = Robolectric.buildActivity(HelpAppActivity.class).setup().get();
        assertTrue(((TextView) help.findViewById(R.id.textViewHelpDocVersion)).getText().toString().startsWith("Help document for version "));
        ExpandableListView list = help.findViewById(R.id.helpExpandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(6, adapter.getGroupCount());
        assertTrue(text(adapter.getGroupView(0, true, null, list)).contains(help.getString(R.string.help_issue1)));
        assertTrue(text(adapter.getChildView(5, 0, true, null, list)).contains(help.getString(R.string.help_answer6)));
    }
}
