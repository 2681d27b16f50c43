/*
 * Shows a diagnosis result screen: a top bar, car and score labels, an expandable list of abnormal
 * groups, and two buttons. onCreateView inflates the layout and wires the views. onActivityCreated
 * then builds the help popup that child-row clicks open. Navigation back to the start screen goes
 * through the host set by setHost, and both the top-bar back action and the diagnose button call
 * returnToDiagnose. The abnormal list is backed by abnormalItems, which starts empty and is not
 * filled anywhere in this class.
 */
package minerix.com.ebat.cardiagnose;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.ebat.R;
import minerix.com.ebat.adapter.DiagnoseExpandAdapter;
import minerix.com.ebat.interfaces.DiagnoseGroup;
import minerix.com.ebat.ui.TextListDialogHelper;

@Deprecated
public class CarConditionResultFragment extends Fragment {

    private View rootView;

    //界面上的控件
    private TextView carTypeText;
    private TextView lastTimeText;
    private TextView diagnoseValueText;
    private ExpandableListView abnormalList;
    private View diagnoseButton;
    private View reportButton;
    /**
     * Adapter data source, shared by reference with abnormalAdapter, so changes to this list need
     * a notifyDataSetChanged to appear.
     */
    private ArrayList<DiagnoseGroup> abnormalItems = new ArrayList<>();
    //Adapters
    private DiagnoseExpandAdapter abnormalAdapter;

    private CarExamineMainFragment host;
    /**
     * Package-private so AbnormalItemClickListener can show and dismiss it; it stays null until
     * onActivityCreated runs.
     */
    TextListDialogHelper helpPopup;
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        helpPopup=new TextListDialogHelper(getContext());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and attachToRoot false; the fragment system attaches the
        // returned view itself.
        rootView=inflater.inflate(R.layout.fragment_car_examine_result,null,false);
        initViews();
        return rootView;
    }

    /*回到第一屏*/
    final void returnToDiagnose(){
        // A null host, when setHost was never called, makes this a silent no-op instead of a
        // crash.
        if(host!=null) host.showDiagnosePage();
    }

    public void setHost(CarExamineMainFragment host) {
        this.host = host;
    }

    private void initViews(){
        MyTopBar topBar= TopBarBinder.setupTopBar(this,rootView,R.id.carCondition1_top,getString(R.string.diagnose_title));
        topBar.setBackgroundColor(Color.WHITE);
        topBar.setOnBackClickListener(new ResultBackListener(this));

        carTypeText=findView(R.id.textViewCarTypeDescri);
        lastTimeText=findView(R.id.textViewLastDiagnoseTime);
        diagnoseValueText=findView(R.id.textViewDiagnoseValue);
        abnormalList=findView(R.id.abnormaExpandableListView);
        diagnoseButton=findView(R.id.btnGoDiagnoseScreen);
        reportButton=findView(R.id.btnDiagnoseReportScreen);

        abnormalAdapter=new DiagnoseExpandAdapter(getActivity(),abnormalItems);
        abnormalList.setAdapter(abnormalAdapter);
        // A null indicator removes the default expand/collapse arrow from the group rows.
        abnormalList.setGroupIndicator(null);
        abnormalList.setChildDivider(getResources().getDrawable(R.drawable.trans_parent));
        abnormalAdapter.notifyDataSetChanged();
        abnormalList.setOnChildClickListener(new AbnormalItemClickListener(this));

        diagnoseButton.setOnClickListener(buttonListener);
        reportButton.setOnClickListener(buttonListener);
    }
    /**
     * Unchecked cast to whatever type the caller assigns; a wrong target type fails with
     * ClassCastException at the assignment, not here.
     */
    private <T> T findView(int viewId){
        return (T)rootView.findViewById(viewId);
    }
    /**
     * Initialised with the instance before initViews runs, so it is non-null when the buttons are
     * wired; one instance serves both buttons and tells them apart by view id.
     */
    private View.OnClickListener buttonListener=new DiagnoseButtonListener(this);

}
