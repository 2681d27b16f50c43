/*
 * Base for typed events: one payload set in the constructor, readable but never replaced.
 */
package minerix.com.ebat.event;

/**
 * 消息事件基类.
 */

public abstract class BaseEvent<DATA> {

    private DATA data;

    public BaseEvent(DATA data){this.data = data;}

    public DATA getData(){return data;}
}
