/*
 * Click handler that sends a like for the CarConditionDetail stored as bottomView's tag; it does
 * nothing when the tag is absent or of another type.
 */
package minerix.com.ebat.fragment.web;

import android.view.View;

import minerix.com.ebat.bean.json.carcondition.CarConditionDetail;

class TagClickListener implements View.OnClickListener {
    final HomeListFragment outer;

    TagClickListener(HomeListFragment outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(View v) {
        if (this.outer.bottomView.getTag() instanceof CarConditionDetail) {
            CarConditionDetail detail = (CarConditionDetail) this.outer.bottomView.getTag();
            this.outer.sendLike(detail);
        }
    }
}
