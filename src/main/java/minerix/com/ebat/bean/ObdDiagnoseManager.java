/*
 * Keeps one shared car break code group and one list of OBD151 items in memory, and stores them
 * with Java serialization in two files under the app cache directory. setData puts the pair into
 * the singleton, and saveData writes whichever of them is present. The two getters return the
 * in-memory value first and otherwise deserialize the matching cache file. A typical flow is
 * setData and then saveData, so that a later process run can fall back to the files. File errors
 * are printed and swallowed, so callers get null back instead of an exception.
 */
package minerix.com.ebat.bean;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import minerix.com.commonmodule.utils.LogUtils;

/**
 * 用于OBD个性化检测结果
 */
public class ObdDiagnoseManager {

    /**
     * Names of the cache files, resolved under Context.getCacheDir(), with one file for each
     * cached object.
     */
    private static final String cacherBreakCodeFileName = "carBreakCodeGroupCacher";
    private static final String cacherObdItemsFileName = "obd151ItemsCacher";

    private ObdDiagnoseManager() {
    }

    /**
     * Returns null when context is null, so callers either check context first or check the
     * result.
     */
    private File getFile(Context context, String fileName) {
        File file = null;
        if (context != null) {
            file = new File(context.getCacheDir(), fileName);
        }
        return file;
    }

    /**
     * Holder is loaded on the first call, so the single instance is created then, once, by class
     * initialization.
     */
    public static ObdDiagnoseManager getInstance() {
        return Holder.DIAGNOSE_MANAGER;
    }

    /**
     * Returns null when the file is null or missing, and when reading or deserializing fails. A
     * file holding some other type comes back as that object, which is why callers check it with
     * instanceof.
     */
    private Object read(File file) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object object = null;
        try {
            if (file != null && file.exists()) {
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                object = ois.readObject();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

    private void write(File file, Object object) {
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A value deserialized from the file is returned but not kept in carBreakCodeGroup, so each
     * call made while the field is null reads the file again. Null comes back when there is
     * neither a field value nor a readable file.
     */
    public CarBreakCodeGroup getCarBreakCodeGroup(Context context) {
        if (carBreakCodeGroup != null) {
            return carBreakCodeGroup;
        } else {
            if (context != null) {
                File file = getFile(context, cacherBreakCodeFileName);
                if (file != null) {
                    Object object = read(file);
                    if (object instanceof CarBreakCodeGroup) {
                        return (CarBreakCodeGroup) object;
                    }
                }
            }
            return carBreakCodeGroup;
        }
    }

    public List<OBD151Item> getObd151Items(Context context) {
        if (obd151Items != null) {
            return obd151Items;
        } else {
            if (context != null) {
                File file = getFile(context, cacherObdItemsFileName);
                if (file != null) {
                    Object object = read(file);
                    // Only the outer type is checked; the elements are cast unchecked and taken to
                    // be OBD151Item.
                    if (object instanceof List) {
                        return (List<OBD151Item>) object;
                    }
                }
            }
            return obd151Items;
        }
    }

    /**
     * Writes only non-null data. A null group, or a null or empty item list, leaves any earlier
     * cache file in place and is only logged in debug builds. Does nothing when context is null.
     */
    public void saveData(Context context) {
        if (context != null) {
            if (carBreakCodeGroup != null) {
                write(getFile(context, cacherBreakCodeFileName), carBreakCodeGroup);
            } else {
                if (AppUtils.isAppDebug()) {
                    LogUtils.debug(">>>>>>log = ", ">>>>carBreakCodeGroup == null");
                }
            }
            if (obd151Items != null && obd151Items.size() > 0) {
                // Clears each item's byte value before serializing, so the cache file never holds
                // it. This also changes the same items in the in-memory list that later
                // getObd151Items calls return.
                for (OBD151Item item : this.obd151Items) {
                    item.setByteValue(null);
                }
                write(getFile(context, cacherObdItemsFileName), obd151Items);
            } else {
                if (AppUtils.isAppDebug()) {
                    LogUtils.debug(">>>>>>log = ", ">>>>obd151Items == null or size = 0");
                }
            }
        }
    }

    /**
     * Replaces both in-memory values; nothing reaches the cache files until saveData is called.
     */
    public void setData(CarBreakCodeGroup carBreakCodeGroup, List<OBD151Item> obd151Items) {
        this.carBreakCodeGroup = carBreakCodeGroup;
        this.obd151Items = obd151Items;
    }

    private CarBreakCodeGroup carBreakCodeGroup;
    private List<OBD151Item> obd151Items;

    private final static class Holder {
        private final static ObdDiagnoseManager DIAGNOSE_MANAGER = new ObdDiagnoseManager();
    }
}
