/*
 * Implements AbstractTextListItem with a title and content given at construction, which the
 * overridden getters return. The constructor accepts any CharSequence, but the setters take only
 * String, so styled text can be supplied only through the constructor.
 */
package minerix.com.ebat.bean;

public class NomalTextListItem extends AbstractTextListItem {

    private CharSequence itemTitle;
    private CharSequence itemContent;

    public NomalTextListItem(CharSequence itemTitle, CharSequence itemContent) {
        this.itemTitle = itemTitle;
        this.itemContent = itemContent;
    }

    @Override
    public CharSequence getItemContent() {
        return itemContent;
    }

    @Override
    public CharSequence getItemTitle() {
        return itemTitle;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }
}
