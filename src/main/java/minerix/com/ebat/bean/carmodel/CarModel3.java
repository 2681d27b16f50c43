package minerix.com.ebat.bean.carmodel;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * Last picker level under a CarModel2 entry; its wheel text is name.
 */
public class CarModel3 implements IPickerViewData {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
