/*
 * Passes SelectableAdapter's position-based clicks to the owner's OnItemClickListener, together
 * with the detail found by getDetailAt, which is null for a position outside the list.
 */
package minerix.com.ebat.adapter;

import android.view.View;

class OnItemClickForwarder implements SelectableAdapter.ItemListener{
    final BaseCarConditionAdapter owner;

    OnItemClickForwarder(BaseCarConditionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View v, int position) {
        if(owner.itemClickListener != null)
            owner.itemClickListener.onItemClick(v,position,owner.getDetailAt(position));
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // With no listener the long click reports false, so it is not consumed.
        return owner.itemClickListener != null && owner.itemClickListener.onItemLongClick(view, position, owner.getDetailAt(position));
    }
}
