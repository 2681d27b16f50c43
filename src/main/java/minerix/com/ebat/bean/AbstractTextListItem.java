/*
 * Base for ItemDescription items that show both title and content unless a subclass overrides
 * either flag.
 */
package minerix.com.ebat.bean;

import minerix.com.ebat.interfaces.ItemDescription;

public abstract class AbstractTextListItem implements ItemDescription {

    public boolean isShowItemContent() {
        return true;
    }

    public boolean isShowItemTitle() {
        return true;
    }

}
