package minerix.com.ebat.fragment.airquality;

import com.amap.api.location.AMapLocation;

import minerix.com.commonmodule.c.AbstractCallback;

class LocationResultCallback extends AbstractCallback<AMapLocation> {
    final Pm25Fragment owner;

    LocationResultCallback(Pm25Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AMapLocation result) {

        // Success passes result.getCity() on to reportPm25. Failures are ignored, leaving the display
        // unchanged.
        owner.reportPm25(result.getCity());
    }

    @Override
    public void onFailure(String message) {
    }
}
