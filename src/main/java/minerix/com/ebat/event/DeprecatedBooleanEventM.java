/*
 * Boolean payload event, marked deprecated, adding nothing beyond its own type.
 */
package minerix.com.ebat.event;

@Deprecated
public class DeprecatedBooleanEventM  extends BaseEvent<Boolean> {
    public DeprecatedBooleanEventM(Boolean data) {
        super(data);
    }
}
