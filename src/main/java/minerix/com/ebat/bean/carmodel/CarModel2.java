/*
 * A picker entry with an id, a name and a list of CarModel3 children; the wheel shows the name.
 */
package minerix.com.ebat.bean.carmodel;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class CarModel2 implements IPickerViewData {
    /**
     * A long that stays 0 when it is never set.
     */
    private long id;
    private String name;
    private List<CarModel3> list;

    public long getId() {
        return id;
    }

    public List<CarModel3> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the name is shown; the id is not part of the text.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setList(List<CarModel3> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
