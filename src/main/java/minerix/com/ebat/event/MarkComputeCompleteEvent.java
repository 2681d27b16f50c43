/*
 * Boolean payload event with no members beyond those of BaseEvent.
 */
package minerix.com.ebat.event;

public class MarkComputeCompleteEvent  extends BaseEvent<Boolean> {

    public MarkComputeCompleteEvent(Boolean data) {
        super(data);
    }
}
