/*
 * Public class with no fields or methods; CarModelSelector creates one per instance.
 */
package minerix.com.ebat.model;

public class SelectorHelper {
}
