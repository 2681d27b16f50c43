/*
 * Opens the fragment's address selector on click, preselecting the current province and city with
 * a null third level.
 */
package minerix.com.ebat.fragment.v1;

import android.view.View;

class ProvinceClickListener implements View.OnClickListener{
    final AirMonitorV1Fragment fragment;

    ProvinceClickListener(AirMonitorV1Fragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.addressSelector.show(fragment.getContext(), new String[]{fragment.province, fragment.city, null});
    }
}
