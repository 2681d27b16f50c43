/*
 * Supplies a title and a content text for showing one item.
 */
package minerix.com.ebat.interfaces;

public interface ItemDescription {
    CharSequence getItemTitle();

    CharSequence getItemContent();
}
