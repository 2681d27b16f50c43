/*
 * Holds a list row's title, type, index and total; the fields are only read here, through getters,
 * and start as null or zero.
 */
package minerix.com.ebat.ui;

public class ListEntry {
    private String title;
    private int type;
    private int index;
    private int total;

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }


    public int getType() {
        return type;
    }

    public int getTotal() {
        return total;
    }
}
