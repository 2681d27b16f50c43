/*
 * Event carrying one of four OBD link outcomes from the nested Status enum: connected, failed, not
 * found by scan, or disconnected.
 */
package minerix.com.ebat.event;

/**
 * OBD连接结果事件.
 */
public class OBDLinkResultEvent extends BaseEvent<OBDLinkResultEvent.Status> {

    public OBDLinkResultEvent(OBDLinkResultEvent.Status data) {
        super(data);
    }

    /**
     * OBD的连接状态枚举
     */
    public enum Status {
        CONNECT_OK,//连接成功
        CONNECT_FAIL, //连接失败
        UN_FIND,//没有扫描到
        DISCONNECT//连接断开
    }
}
