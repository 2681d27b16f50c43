/*
 * Click handler for the like control in HomeListFragment's popup. It reads the detail from
 * likeTitle's tag and the liked state from likeIcon's tag. If the detail is already liked, it
 * shows the tip dialog; otherwise it submits a like through ApiRequests with a LikeRequestCallback
 * that updates the popup.
 */
package minerix.com.ebat.fragment.web;

import android.view.View;

import minerix.com.ebat.adapter.BaseCarConditionAdapter;
import minerix.com.ebat.bean.json.carcondition.CarConditionDetail;
import minerix.com.ebat.net.http.request.ApiRequests;

class LikeClickListener implements View.OnClickListener {
    final HomeListFragment fragment;

    LikeClickListener(HomeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Nothing happens until likeTitle carries a detail tag, which LikeInfoCallback sets after
        // a successful load.
        if (this.fragment.likeTitle.getTag() instanceof CarConditionDetail) {
            CarConditionDetail detail = (CarConditionDetail) (this.fragment.likeTitle.getTag());
            String type = ((BaseCarConditionAdapter) (this.fragment.recyclerView.getAdapter())).getType();
            // Every type other than "20" sends the defaults "10" and "0". Type "20" sends the
            // detail's eedsd id and "20".
            String porService = "10";
            String ceid = "0";

            if ("20".equals(type)) {
                ceid = detail.getEedsd_id();
                porService = "20";
            }
            boolean liked = false;
            // A missing or non-Boolean tag counts as not liked.
            if (this.fragment.likeIcon.getTag() instanceof Boolean) {
                liked = (Boolean) this.fragment.likeIcon.getTag();
            }
            if (liked) {
                this.fragment.showTipDialog();
            } else {
                ApiRequests.submitCpopStatus(detail.getEedsd_auiid(),
                        ceid,
                        porService,
                        new LikeRequestCallback(this));
            }
        }
    }

}
