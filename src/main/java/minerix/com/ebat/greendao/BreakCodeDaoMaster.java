/*
 * Sets up a greenDAO master for schema version 1 that registers one DAO class,
 * CarBreakCodeBeanDao, and creates sessions that share its config map. createAllTables and
 * dropAllTables have empty bodies. As a result, OpenHelper.onCreate only logs, and
 * DevOpenHelper.onUpgrade logs and then runs that same onCreate. Every table therefore has to be
 * present in the database file already. BreakCodeDbManager meets this by copying the file from
 * assets before it opens the helper.
 */
package minerix.com.ebat.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

// 故障码
public class BreakCodeDaoMaster extends AbstractDaoMaster {

    // No tables are created here.
    public static void createAllTables(Database db, boolean ifNotExists) {
    }

    // No tables are dropped here.
    public static void dropAllTables(Database db, boolean ifExists) {
    }

    public BreakCodeDaoMaster(Database db) {
        // Schema version 1 here has to match the version passed by OpenHelper, or the helper will
        // run onUpgrade against a master built for another version.
        super(db, 1);
        registerDaoClass(CarBreakCodeBeanDao.class);
    }

    @Override
    public BreakCodeDaoSession newSession() {
        // The no-argument form uses a Session identity scope, so within one session a row loaded
        // twice comes back as the same cached object.
        return new BreakCodeDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public BreakCodeDaoSession newSession(IdentityScopeType type) {
        return new BreakCodeDaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            createAllTables(db, false);
        }
    }

    /**
     * Recreates the schema on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // dropAllTables drops nothing, so an upgrade keeps the existing tables and their rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
