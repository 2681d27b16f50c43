/*
 * Contract for components to which Condition checks can be added and removed.
 */
package minerix.com.ebat.callback;

/**
 * 条件侦听器组件
 */
public interface ConditionListener {

    void addCondition(Condition condition);

    void removeCondition(Condition condition);

}
