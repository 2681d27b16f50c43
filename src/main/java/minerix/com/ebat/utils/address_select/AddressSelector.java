package minerix.com.ebat.utils.address_select;

import android.app.AlertDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import minerix.com.ebat.bean.address_select.JsonBean;

/**
 * Picks a province, then (from LEVEL2) its city, then (at LEVEL3) the city's area, one list
 * after the other, from the asset {@link #ASSET}. The preselection marks the current entries.
 * When a city or area level has no entries, the choice ends there and the missing names are "";
 * with no provinces nothing is shown.
 */
public abstract class AddressSelector {

    public static final String ASSET = "province.json";

    public enum AddressLevel {
        LEVEL1, LEVEL2, LEVEL3
    }

    private static List<JsonBean> provinces;
    private final AddressLevel level;

    public AddressSelector(AddressLevel level) {
        this.level = level;
    }

    public abstract void onAddressSelected(String[] address);

    static synchronized List<JsonBean> loadProvinces(Context context) {
        if (provinces == null) {
            try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(ASSET), StandardCharsets.UTF_8)) {
                provinces = new Gson().fromJson(reader, new TypeToken<List<JsonBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (provinces == null) {
                provinces = new ArrayList<>();
            }
        }
        return provinces;
    }

    public void show(Context context, String[] selected) {
        String[] result = new String[level.ordinal() + 1];
        Arrays.fill(result, "");
        List<String> names = new ArrayList<>();
        for (JsonBean bean : loadProvinces(context)) {
            names.add(bean.getPickerViewText());
        }
        pick(context, names, selected, result, 0);
    }

    private void pick(Context context, List<String> names, String[] selected, String[] result, int depth) {
        if (names == null || names.isEmpty()) {
            // With no provinces at all nothing is chosen; a level with no entries ends the choice.
            if (depth > 0) {
                onAddressSelected(result);
            }
            return;
        }
        String current = selected != null && selected.length > depth ? selected[depth] : null;
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(names.toArray(new String[0]), names.indexOf(current), (dialog, which) -> {
                    dialog.dismiss();
                    result[depth] = names.get(which);
                    if (depth + 1 >= result.length) {
                        onAddressSelected(result);
                    } else {
                        pick(context, childrenOf(context, result, depth), selected, result, depth + 1);
                    }
                })
                .show();
    }

    private static List<String> childrenOf(Context context, String[] result, int depth) {
        List<String> names = new ArrayList<>();
        for (JsonBean province : loadProvinces(context)) {
            if (!province.getName().equals(result[0]) || province.getCityList() == null) {
                continue;
            }
            for (JsonBean.CityBean city : province.getCityList()) {
                if (depth == 0) {
                    names.add(city.getName());
                } else if (city.getName().equals(result[1]) && city.getArea() != null) {
                    names.addAll(city.getArea());
                }
            }
        }
        return names;
    }
}
