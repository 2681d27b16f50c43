/*
 * Receives the result of the bind request made by DeviceBinder, logging under DeviceBinder.TAG
 * with the serial number passed in as the tag prefix.
 */
package minerix.com.ebat.bind;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.bean.ControlDevName;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

/**
 * 网络请求结果监听器.
 */

final class DeviceBindCallback extends ResultListener<ControlDevName>{

    final String tag;//日志使用的标志字符串.

    DeviceBindCallback(String tag) {this.tag = tag;}

    @Override
    public void onError(ResponseHandler responseHandler) {
        // Failures are only logged and passed to ToastUtils.showShort; there is no retry here.
        LogUtils.debug(DeviceBinder.TAG,tag + "--------------》" + responseHandler.getErrorText());
        ToastUtils.showShort(responseHandler.getErrorText());
    }

    /**
     * On success only a log line is written; the ControlDevName payload in the handler is not
     * read.
     */
    @Override
    public void onSuccess(ResponseHandler<ControlDevName> responseHandler) {
        LogUtils.debug(DeviceBinder.TAG,tag + "--------------绑定成功------》");
    }
}
