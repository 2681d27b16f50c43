/*
 * Forms a three-level picker list: each entry has a name and CityBean children, and each child has
 * a name and a list of area strings. The picker shows the entry's name.
 */
package minerix.com.ebat.bean.address_select;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    /**
     * The accessor says CityList while the field is named city.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        //这里返回的值，就是滚轮要显示的文字
        return name;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Static, so it is created without an outer instance. It does not implement IPickerViewData.
     */
    public static class CityBean {

        private String name;
        private List<String> area;

        public List<String> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
