/*
 * Pull-to-refresh and load-more handler for HomeListFragment's list. Both callbacks read the
 * current adapter's state and call sendRequest with a page string, the adapter's type and the
 * adapter. Both do nothing while the list has no adapter.
 */
package minerix.com.ebat.fragment.web;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import minerix.com.ebat.R;
import minerix.com.ebat.adapter.BaseCarConditionAdapter;

class RefreshListener implements OnRefreshLoadmoreListener {
    final HomeListFragment outer;

    RefreshListener(HomeListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onLoadmore(RefreshLayout layout) {
        if (this.outer.recyclerView.getAdapter() != null) {
            BaseCarConditionAdapter adapter = (BaseCarConditionAdapter) this.outer.recyclerView.getAdapter();
            int offset = 1;
            int page = adapter.getPage();
            int total = adapter.getTotal();
            int quant = adapter.getQuantity();
            // mod adds one page for a partial last page. With total 25 and quantity 10, mod is 1,
            // giving 3 pages, so page 2 requests "3". With total 20, there are 2 pages, so page 2
            // hits the last-page branch.
            int mod = total % quant > 0 ? offset : offset - 1;
            if (page < (total / quant + mod)) {
                this.outer.sendRequest((++page) + "", adapter.getType(), adapter);
            } else {
                ToastUtils.showShort(R.string.descri_last_page);
                // No request is made here, so the load-more is finished directly with a short
                // delay of 10 and success true.
                layout.finishLoadmore(10, true);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        if (this.outer.recyclerView.getAdapter() != null) {
            BaseCarConditionAdapter adapter = (BaseCarConditionAdapter) this.outer.recyclerView.getAdapter();
            int page = adapter.getPage();
            // Refresh always requests page 1, whatever page the adapter is on.
            page = 1;
            this.outer.sendRequest(page + "", adapter.getType(), adapter);
        }
    }
}
