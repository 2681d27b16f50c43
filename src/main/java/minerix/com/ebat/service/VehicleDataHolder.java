/*
 * Holds, for the whole process, one shared synthesis data bean, one tyre info collection and one
 * OBD data bean. updateSynthesisData passes raw frames to the synthesis bean's setData.
 */
package minerix.com.ebat.service;

import minerix.com.ebat.bean.ObdDataBean;
import minerix.com.ebat.bean.SynthesisDataBean;
import minerix.com.ebat.bean.TyreInfoBean;
import minerix.com.ebat.bean.TyreInfoCollection;

/**
 * 车辆数据容器（单例）
 * 存储：综合数据 + OBD 数据 + 轮胎信息
 */
public class VehicleDataHolder {

    private SynthesisDataBean synthesisData = new SynthesisDataBean(null);
    private TyreInfoCollection<Integer, TyreInfoBean> tyreInfos = new TyreInfoCollection<>();
    /**
     * Keeps the instance that ObdDataBean.getInstance returns when the holder is constructed.
     */
    private ObdDataBean obdData = ObdDataBean.getInstance();

    private static class InstanceHolder {
        /**
         * The JVM initialises the nested class, and with it this instance, once, on the first
         * getInstance call.
         */
        private static final VehicleDataHolder instance = new VehicleDataHolder();
    }

    public static VehicleDataHolder getInstance() {
        return InstanceHolder.instance;
    }

    /** 获取 OBD 数据 */
    public ObdDataBean getObdData() {
        return obdData;
    }
    /** 获取综合数据 */
    public SynthesisDataBean getSynthesisData() {
        return synthesisData;
    }


    /** 获取轮胎信息集合 */
    public TyreInfoCollection<Integer, TyreInfoBean> getTyreInfos() {
        return tyreInfos;
    }


    private VehicleDataHolder() {
        // 单例私有构造
    }

    public void updateSynthesisData(byte[] data){
        synthesisData.setData(data);
    }
}
