/*
 * Lazily holds one process-wide handle to a prebuilt fault-code SQLite file. init2 first copies
 * the file from assets into the app's database folder, but only if it is absent. It then opens it
 * through DevOpenHelper and keeps the master, session and DAO in fields. getBreakCodeDao only
 * returns something useful after init2 has succeeded. If init2 fails, it deletes the file and
 * retries once.
 */
package minerix.com.ebat.greendao;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.greendao.query.QueryBuilder;

import minerix.com.commonmodule.utils.LogUtils;

/**
 * 故障码
 *
 */
public class BreakCodeDbManager {

    private static final String TAG = BreakCodeDbManager.class.getSimpleName().toString();

    /**
     * This flag is never reset, so across the singleton's whole lifetime at most one retry ever
     * happens.
     */
    private boolean retried = false;

    private boolean initialized = false;

    private BreakCodeDaoMaster daoMaster;
    private BreakCodeDaoSession breakCodeSession;
    private BreakCodeDaoMaster.DevOpenHelper devHelper;
    private CarBreakCodeBeanDao breakCodeDao;

    /**
     * The nested holder class is loaded on first call, which gives lazy, thread-safe construction
     * without locking.
     */
    public static BreakCodeDbManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 静态内部类实现单例模式
     */
    private static class SingletonHolder {
        private static final BreakCodeDbManager INSTANCE = new BreakCodeDbManager();
    }

    private BreakCodeDbManager() {
    }

    /**
     * Before a successful init2 this logs a warning and returns null, not an exception.
     */
    public CarBreakCodeBeanDao getBreakCodeDao() {
        if (!initialized) {
            LogUtils.warn(TAG, "never init this instance,please call init() method");
        }
        return breakCodeDao;
    }

    /**
     * Initialize this instance: copies the bundled database and opens a session on it.
     * On failure the database is deleted and initialization is retried once.
     */
    public void init2(Context context) {
        if (!initialized) {
            try {
                // The copy must come first. Opening the helper on a missing file would create an
                // empty database, and onCreate adds no tables to it.
                copyDatabaseFromAssets(context, "OBDBreakCode.db");
                devHelper = new BreakCodeDaoMaster.DevOpenHelper(context.getApplicationContext(), "OBDBreakCode.db");
                // getWritableDb is where onCreate or onUpgrade run. Open errors land in the catch
                // below.
                daoMaster = new BreakCodeDaoMaster(devHelper.getWritableDb());
                breakCodeSession = daoMaster.newSession();
                breakCodeDao = breakCodeSession.getCarBreakCodeBeanDao();
                initialized = true;
                if (com.blankj.utilcode.util.AppUtils.isAppDebug()) {
                    QueryBuilder.LOG_SQL = true;
                    QueryBuilder.LOG_VALUES = true;
                }
            } catch (Exception e) {
                // The copy skips any file that already exists, so deleting here is what makes the
                // retry copy a fresh file from assets.
                context.getApplicationContext().deleteDatabase("OBDBreakCode.db");
                if (!retried) {
                    retried = true;
                    // A second failure is logged. initialized stays false and getBreakCodeDao
                    // returns null.
                    init2(context);
                } else {
                    LogUtils.warn(TAG, "init2 failed after retry: " + e);
                }
            }
        }
    }

    /**
     * 从assets中复制数据库到本地
     *
     */
    private static void copyDatabaseFromAssets(Context context, String databaseName) {
        File file = context.getDatabasePath(databaseName);
        File path = file.getParentFile();
        if (!path.exists()) {
            path.mkdirs();
        }

        // An existing file is never replaced, so a newer asset only takes effect once the old
        // database has been deleted.
        if (file.exists()) {
            return;// 文件已存在，则不需要进行复制
        }
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(databaseName);
            // 此处直接写在应用的database文件夹下
            fos = new FileOutputStream(file);

            byte[] buffer = new byte[1024 * 5];
            int length;
            while ((length = is.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            fos.flush();
        } catch (Exception e) {
            // Copy errors remove the partial file and are passed on to init2.
            e.printStackTrace();
            // Removing a half-written file stops the next call from treating it as complete and
            // skipping the copy.
            file.delete();
            throw new RuntimeException(e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
