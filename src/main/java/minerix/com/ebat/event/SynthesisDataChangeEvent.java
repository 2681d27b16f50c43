/*
 * Event whose boolean is autoboxed, so its payload is never null; AirMonitorV1Fragment reads only
 * that it arrived.
 */
package minerix.com.ebat.event;

/**
 * 综合数据改变的事件
 */

public class SynthesisDataChangeEvent extends BaseEvent<Boolean> {
    public SynthesisDataChangeEvent(boolean data) {
        super(data);
    }
}
