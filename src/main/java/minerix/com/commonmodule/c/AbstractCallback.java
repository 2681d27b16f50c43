/*
 * Empty abstract base that implements Callback and leaves both methods to subclasses.
 */
package minerix.com.commonmodule.c;

public abstract class AbstractCallback<T> implements Callback<T> {}
