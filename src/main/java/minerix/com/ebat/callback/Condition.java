/*
 * A single yes-or-no test that callers can poll through check().
 */
package minerix.com.ebat.callback;

public interface Condition {
    boolean check();
}
