package minerix.com.ebat.interfaces;

/**
 * 消费者
 */
public interface Consumer<T, E> {

    /**
     * 消费与产生
     */
    void accept(T t);

}
