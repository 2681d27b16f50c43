/*
 * Hosts a two-page examination flow inside one child container: the start page and the condition
 * result page. onCreate builds both fragment instances once and links each back to this host.
 * onCreateView then shows the start page. Pages are switched by replacing the content of
 * diagnoseMainContent, reusing the same two instances each time. showDiagnosePage is the route the
 * result page uses, through its host, to get back to the first screen.
 */
package minerix.com.ebat.cardiagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import minerix.com.ebat.R;

@Deprecated
public class CarExamineMainFragment extends Fragment {

    private View rootView;

    private Fragment[] fragments;
    /*第1屏：开始检测界面*/
    /*第2屏：体检报告*/
    private void createPages(){
        // Built in onCreate, which runs before onCreateView, so fragments is set before
        // showInitialPage uses it.
        fragments=new Fragment[2];
        fragments[0]=Fragment.instantiate(getContext(),CarExamineStartFragment.class.getName());
        fragments[1]=Fragment.instantiate(getContext(),CarConditionResultFragment.class.getName());

        ((CarExamineStartFragment)(fragments[0])).setCallback(this);
        ((CarConditionResultFragment)fragments[1]).setHost(this);
    }
    private void showInitialPage(){
        showDiagnosePage();
    }

    //去第一屏
    public void showDiagnosePage(){
        replaceFragment(fragments[0]);
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPages();
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_car_examine_main,null,false);
        // Called on every view creation; committing the replace at this point puts the start page
        // in the child container as soon as the view is attached.
        showInitialPage();
        return rootView;
    }
    public void onResume(){
        super.onResume();
    }
    /**
     * replace removes whatever page is in the container first; commit is asynchronous, so the
     * switch happens on a later main-thread pass.
     */
    private void replaceFragment(Fragment fragment){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.diagnoseMainContent,fragment);
        transaction.commit();
    }
}
