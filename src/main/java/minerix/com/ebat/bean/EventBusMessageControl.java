/*
 * Carries one flag, false until setCurrentObjMessage changes it, that tells whether a message was
 * sent for the current object.
 */
package minerix.com.ebat.bean;

public class EventBusMessageControl {
    /**
     * 该消息是不是针对当前对象发送的
     */
    private boolean isCurrentObjMessage = false;

    public boolean isCurrentObjMessage() {
        return isCurrentObjMessage;
    }

    public void setCurrentObjMessage(boolean currentObjMessage) {
        isCurrentObjMessage = currentObjMessage;
    }
}
