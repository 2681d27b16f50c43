/*
 * Shows the help screen: a header with the app version name and an expandable list of six question
 * and answer pairs read from string resources. onCreate finds the views, fills the document list
 * and then builds the adapter over it. GroupExpandAnimator is attached as the group expand
 * listener.
 */
package minerix.com.ebat.activities.about_app;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.adapter.HelpDocumentAdapter;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.bean.HelpDocumentBean;

public class HelpAppActivity extends BaseActivity {

    private TextView helpVersionText;
    private ExpandableListView helpListView;
    private HelpDocumentAdapter helpAdapter;
    /**
     * Created with the field, so it is not null; only loadHelpDocuments fills it.
     */
    private ArrayList<HelpDocumentBean> helpDocuments = new ArrayList<>();

    private void setupExpandableList() {
        // The header is the label string directly followed by the installed version name, with no
        // separator added.
        helpVersionText.setText(getString(R.string.help_activity_p1_descri) + com.blankj.utilcode.util.AppUtils
                .getAppVersionName());

        helpAdapter = new HelpDocumentAdapter(helpDocuments, this, helpListView);
        helpListView.setAdapter(helpAdapter);
        helpAdapter.notifyDataSetChanged();
        // Passing null removes the default group arrow from the list rows.
        helpListView.setGroupIndicator(null);
        helpListView.setOnGroupExpandListener(
                new GroupExpandAnimator(this, helpListView, true));
    }

    /**
     * The order here is the display order: each bean pairs issue N with answer N, for N from 1 to
     * 6.
     */
    private void loadHelpDocuments() {
        helpDocuments.add(new HelpDocumentBean(getString(R.string.help_issue1), getString(R.string.help_answer1)));
        helpDocuments.add(new HelpDocumentBean(getString(R.string.help_issue2), getString(R.string.help_answer2)));
        helpDocuments.add(new HelpDocumentBean(getString(R.string.help_issue3), getString(R.string.help_answer3)));
        helpDocuments.add(new HelpDocumentBean(getString(R.string.help_issue4), getString(R.string.help_answer4)));
        helpDocuments.add(new HelpDocumentBean(getString(R.string.help_issue5), getString(R.string.help_answer5)));
        helpDocuments.add(new HelpDocumentBean(getString(R.string.help_issue6), getString(R.string.help_answer6)));
    }

    private void initViews() {
        TopBarBinder.setupTopBar(this, R.id.Setting_top, "").setBackSrc(R.drawable.back);
        helpVersionText = (TextView) findViewById(R.id.textViewHelpDocVersion);
        helpListView = (ExpandableListView) findViewById(R.id.helpExpandableListView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_app_layout);

        initViews();
        // Loading before setupExpandableList means the adapter is built over a list that is
        // already filled.
        loadHelpDocuments();
        setupExpandableList();
    }
}
