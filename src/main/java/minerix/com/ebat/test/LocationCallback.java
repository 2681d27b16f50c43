/*
 * Receives AMap location results for TestActivity and logs them under its TAG: the full location
 * on success and the failure message otherwise.
 */
package minerix.com.ebat.test;

import com.amap.api.location.AMapLocation;

import minerix.com.commonmodule.c.AbstractCallback;
import minerix.com.commonmodule.utils.LogUtils;

class LocationCallback extends AbstractCallback<AMapLocation> {

    final TestActivity activity;

    LocationCallback(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AMapLocation aMapLocation) {
        LogUtils.debug(TestActivity.TAG, "定位成功---------------------》" + aMapLocation.toString());
    }

    @Override
    public void onFailure(String failMsg) {
        LogUtils.debug(TestActivity.TAG, "定位失败---------------------》" + failMsg);
    }
}
