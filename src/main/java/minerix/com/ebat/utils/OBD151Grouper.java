/*
 * Sorts OBD151Item fault entries into OBD151Group buckets keyed by attribute type, then lists the
 * buckets in the order OBD151Item.getIntTypes gives. groupByType takes every item whose c_number
 * is not negative and returns only the types that have items. groupAllTypes takes only supported
 * items and adds a group for every type even when it has no items. Both return null when the list
 * is null or empty, or when no item lands in a group.
 */
package minerix.com.ebat.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minerix.com.ebat.bean.OBD151Group;
import minerix.com.ebat.bean.OBD151Item;

/**
 * Description : OBD151数据分类器
 */
public class OBD151Grouper {

    /**
     * 按故障类型分组
     */
    public static List<OBD151Group> groupByType(List<OBD151Item> items) {
        List<OBD151Group> returnValue = null;
        Map<Integer, OBD151Group> groups = buildGroupMap(items, false);
        if (null != groups && 0 < groups.size()) {
            returnValue = new ArrayList<>();
            int[] intTypes = OBD151Item.getIntTypes();
            for (int i = 0; i < intTypes.length; i++) {
                int type = intTypes[i];
                // A type with no items gives null here, and addGroup drops it.
                OBD151Group group = groups.get(type);
                addGroup(returnValue, group);
            }
        }
        return returnValue;
    }

    /**
     * 获取所有类别
     */
    public static List<OBD151Group> groupAllTypes(List<OBD151Item> items) {
        Map<Integer, OBD151Group> groups = buildGroupMap(items, true);
        List<OBD151Group> returnValue = null;
        if (null != groups && 0 < groups.size()) {
            returnValue = new ArrayList<>();
            int[] intTypes = OBD151Item.getIntTypes();
            for (int i = 0; i < intTypes.length; i++) {
                OBD151Group group = groups.get(intTypes[i]);
                if (null == group) {
                    // Creates a group for a type with no matching items so that the type still
                    // appears; if this is null, addGroup still drops it.
                    group = OBD151Group.getOBD151Group(intTypes[i]);
                }
                addGroup(returnValue, group);
            }
        }
        return returnValue;
    }

    /**
     * 根据故障项构造故障分类
     */
    private static Map<Integer, OBD151Group> buildGroupMap(List<OBD151Item> items, boolean highlightIgnore) {
        Map<Integer, OBD151Group> groups = null;
        if (null != items && 0 < items.size()) {
            groups = new HashMap<>();
            for (OBD151Item item : items) {
                if (null != item) {
                    // Items with a negative c_number are left out.
                    if (-1 < item.getC_number()) {
                        // When highlightIgnore is false every item passes this check; when it is
                        // true only isSuport items pass.
                        if (!highlightIgnore || item.isSuport()) {
                            OBD151Group group = groups.get(item.getC_attributeType());
                            if (null == group) {
                                group = OBD151Group.getOBD151Group(item.getC_attributeType());
                                if (null != group) groups.put(group.getC_attributeType(), group);
                            }
                            if (null != group)
                                if (item.isC_abnomal())
                                    group.getObd151Items().add(0, item);
                                else
                                    group.getObd151Items().add(item);
                        }
                    }
                }
            }
        }
        return groups;
    }

    private static void addGroup(List<OBD151Group> list, OBD151Group group) {
        if (null != list && null != group) {
            list.add(group);
        }
    }
}
