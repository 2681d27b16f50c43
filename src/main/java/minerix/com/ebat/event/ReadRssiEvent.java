/*
 * Event carrying a ScanResult from the easyble scanning library.
 */
package minerix.com.ebat.event;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

public class ReadRssiEvent extends BaseEvent<ScanResult> {

    public ReadRssiEvent(ScanResult data) {
        super(data);
    }
}
