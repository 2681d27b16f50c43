/*
 * Shows the details of one diagnose item received as a Serializable under EXTRA_DATA. The screen
 * has the item's title, a red "异常" or blue "正常" status label, and a RecyclerView of key-value rows
 * built from getChildDetail. onCreate reads the intent, binds views and calls setupContent.
 * onNewIntent repeats this for a new item, reusing the same detailBeans list.
 */
package minerix.com.ebat.activities.diagnose;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.adapter.KeyValueAdapter;
import minerix.com.ebat.bean.KeyValueBean;
import minerix.com.ebat.interfaces.I_DiagnoseChildExtraDes;
import minerix.com.ebat.ui.DividerItemDecoration;

public class CarDecationReportDetailsActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView titleText;
    private TextView abnormalText;

    private KeyValueAdapter detailsAdapter;

    private I_DiagnoseChildExtraDes diagnoseItem;

    /**
     * The adapter is built over this list, so rows change only by editing it in place and
     * notifying the adapter.
     */
    private List<KeyValueBean<String, String>> detailBeans =
            new ArrayList<>();

    /**
     * The list is replaced, not appended to. A null or empty array leaves no rows, and the adapter
     * is notified in every case.
     */
    private void setDetailBeans(KeyValueBean<String, String>[] beans) {
        detailBeans.clear();
        if (beans != null && beans.length > 0) {
            for (int i = 0; i < beans.length; i++) {
                detailBeans.add(beans[i]);
            }
        }
        detailsAdapter.notifyDataSetChanged();
    }

    private void readIntent(Intent intent){
        // The item is cleared only when an intent is present. A missing extra, or a value of
        // another type, leaves it null.
        if(intent!=null){
            diagnoseItem=null;
            Serializable serializable = intent
                    .getSerializableExtra("EXTRA_DATA");
            if(serializable instanceof I_DiagnoseChildExtraDes){
                diagnoseItem= (I_DiagnoseChildExtraDes) serializable;
            }
        }
    }

    private void setupContent(){
        // The adapter must exist before setDetailBeans runs, because setDetailBeans calls
        // detailsAdapter.notifyDataSetChanged().
        detailsAdapter =
                new KeyValueAdapter(
                        recyclerView,
                        CarDecationReportDetailsActivity.this,
                        detailBeans
                );

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(detailsAdapter);

        // A 1dp divider in #00b0ff is drawn between rows but not after the last one.
        DividerItemDecoration ln = new DividerItemDecoration
                (this, 0,
                        com.blankj.utilcode.util.ConvertUtils.
                                dp2px(1F),
                        Color.parseColor("#00b0ff")
                );
        ln.setDrawLastItem(false);

        recyclerView.addItemDecoration(ln);

        // With no item, both texts are cleared and setDetailBeans is not called.
        if (diagnoseItem != null) {
            titleText.setText(diagnoseItem.
                    getTitle(CarDecationReportDetailsActivity.this));

            boolean isAbnomal = diagnoseItem.isAbnomal();
            if (isAbnomal) {
                abnormalText.setText("异常");
                abnormalText.setTextColor(Color.parseColor("#ff0000"));
            } else {
                abnormalText.setText("正常");
                abnormalText.setTextColor(Color.parseColor("#00b0ff"));
            }
            setDetailBeans(diagnoseItem.getChildDetail(this));
        }else{
            titleText.setText(null);
            abnormalText.setText(null);
        }
    }

    private void initViews(){
        TopBarBinder.setupTopBar
                (this, R.id.carCondition1_top,
                        null);
        titleText = (TextView) findViewById(R.id.textViewDiagnoseTile);
        abnormalText = (TextView) findViewById(R.id.textViewAbnomalDescri);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_details_layout);
        // Views must be bound before setupContent uses them, and readIntent must come first so
        // diagnoseItem is set.
        readIntent(getIntent());
        initViews();
        setupContent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setupContent is re-run so the visible title, status and rows follow the new item. The
        // earlier divider is removed first so it is not drawn twice.
        readIntent(intent);
        super.onNewIntent(intent);
        // Clearing here matters when the new intent has no valid item, because setupContent then
        // skips setDetailBeans and old rows would remain.
        detailBeans.clear();
        // Index 0 is removed on the basis that the divider added by setupContent is the only
        // decoration.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        setupContent();
    }
}
