/*
 * Gives subclasses a fixed setup order. onCreateView inflates the layout from getLayoutId without
 * attaching it, then runs bindViews, the optional onExtraInit hook and loadContent in that order,
 * so views are bound before any content is loaded.
 */
package minerix.com.ebat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    private void initAndRefresh(View contentView) {
        bindViews(contentView);
        onExtraInit();
        loadContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflateView = inflater.inflate(getLayoutId(), container, false);
        initAndRefresh(inflateView);
        return inflateView;
    }

    /** 获得资源文件 */
    protected abstract int getLayoutId();
    
    protected abstract void bindViews(View inflateView);

    protected void onExtraInit() {
    }

    protected abstract void loadContent();
}
