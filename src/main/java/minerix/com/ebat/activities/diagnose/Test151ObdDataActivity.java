/*
 * Test screen for the OBD151DiagnoseManager singleton. onCreate initializes the manager with this
 * activity and registers a DiagnoseStepListener that writes progress into statusView. The button
 * passes its clicks to a DiagnoseButtonListener. statusView and dataManager are package-visible so
 * those listeners can reach them.
 */
package minerix.com.ebat.activities.diagnose;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.diagnose.help.OBD151DataManagerAbstract;
import minerix.com.ebat.activities.diagnose.help.OBD151DiagnoseManager;

public class Test151ObdDataActivity extends BaseActivity {
    /**
     * Found in initViews before the step listener is registered, because that listener writes into
     * it.
     */
    TextView statusView;
    OBD151DataManagerAbstract dataManager;
    private View.OnClickListener clickListener = new DiagnoseButtonListener(this);

    private void initViews() {
        TopBarBinder.setupTopBar(this, R.id.carCondition1_top, "测试车检").setBackgroundColor(Color.GRAY);
        this.findViewById(R.id.button).setOnClickListener(this.clickListener);
        this.statusView = (TextView) this.findViewById(R.id.textViewStatusDescri);
    }

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        this.setContentView(R.layout.activity_test151obd_layout);
        this.initViews();
        dataManager = OBD151DiagnoseManager.getInstance();
        // The manager receives this activity through init on each creation of the screen.
        dataManager.init(this);
        dataManager.setStepListener(new DiagnoseStepListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The step listener is detached before stop, so this screen's listener is no longer
        // registered when the manager stops.
        dataManager.setStepListener(null);
        dataManager.stop(null, true);
    }
}
