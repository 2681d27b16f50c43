/*
 * Maps rows of the OBDBreakCodeTB table to CarBreakCodeBean objects with six columns and no
 * primary key. Writes go through the two bindValues methods. These bind 1-based statement
 * parameters in the same order as the Properties indexes. Reads go through the two readEntity
 * methods, which take columns starting at a 0-based cursor offset. Every key method returns null
 * or false, so no operation can locate a row by key.
 */
package minerix.com.ebat.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import minerix.com.ebat.bean.CarBreakCodeBean;

/**
 * DAO for table "OBDBreakCodeTB".
 */
public class CarBreakCodeBeanDao extends AbstractDao<CarBreakCodeBean, Void> {

    public static final String TABLENAME = "OBDBreakCodeTB";

    /**
     * Properties of entity CarBreakCodeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal has to match both the binding position minus one and the cursor offset used
         * when reading. Reordering one without the others would mix up columns.
         */
        public final static Property dtcId = new Property(0, int.class, "DTC_ID", false, "DTC_ID");
        public final static Property dtcCode = new Property(1, String.class, "DTC_CODE", false, "DTC_CODE");
        public final static Property dtcDesc = new Property(2, String.class, "DTC_DESC", false, "DTC_DESC");
        public final static Property dtcHelp = new Property(3, String.class, "DTC_HELP", false, "DTC_HELP");
        public final static Property goloDtcHelp = new Property(4, String.class, "GOLO_DTC_HELP", false, "GOLO_DTC_HELP");
        public final static Property goloDtcAdvice = new Property(5, String.class, "GOLO_DTC_ADVICE", false, "GOLO_DTC_ADVICE");
    }


    public CarBreakCodeBeanDao(DaoConfig config, BreakCodeDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarBreakCodeBean entity) {
        // Clearing the bindings first matters because null fields are skipped below. Without it, a
        // reused statement could keep the previous entity's value, where the column should be
        // NULL.
        stmt.clearBindings();

        // The statement index is 1-based while cursor offsets are 0-based. Parameter 1 is the
        // column read at offset + 0.
        stmt.bindLong(1, entity.getDTC_ID());
 
        String dtcCode = entity.getDTC_CODE();
        if (dtcCode != null) {
            stmt.bindString(2, dtcCode);
        }
 
        String dtcDesc = entity.getDTC_DESC();
        if (dtcDesc != null) {
            stmt.bindString(3, dtcDesc);
        }
 
        String dtcHelp = entity.getDTC_HELP();
        if (dtcHelp != null) {
            stmt.bindString(4, dtcHelp);
        }
 
        String goloDtcHelp = entity.getGOLO_DTC_HELP();
        if (goloDtcHelp != null) {
            stmt.bindString(5, goloDtcHelp);
        }
 
        String goloDtcAdvice = entity.getGOLO_DTC_ADVICE();
        if (goloDtcAdvice != null) {
            stmt.bindString(6, goloDtcAdvice);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarBreakCodeBean entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getDTC_ID());
 
        String dtcCode = entity.getDTC_CODE();
        if (dtcCode != null) {
            stmt.bindString(2, dtcCode);
        }
 
        String dtcDesc = entity.getDTC_DESC();
        if (dtcDesc != null) {
            stmt.bindString(3, dtcDesc);
        }
 
        String dtcHelp = entity.getDTC_HELP();
        if (dtcHelp != null) {
            stmt.bindString(4, dtcHelp);
        }
 
        String goloDtcHelp = entity.getGOLO_DTC_HELP();
        if (goloDtcHelp != null) {
            stmt.bindString(5, goloDtcHelp);
        }
 
        String goloDtcAdvice = entity.getGOLO_DTC_ADVICE();
        if (goloDtcAdvice != null) {
            stmt.bindString(6, goloDtcAdvice);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The key type is Void, so there is no key to read.
        return null;
    }    

    @Override
    public CarBreakCodeBean readEntity(Cursor cursor, int offset) {
        // offset shifts every column index when these columns do not start at cursor position 0.
        // For example, with offset 3, DTC_CODE is read from column 4 and GOLO_DTC_ADVICE from
        // column 8.
        CarBreakCodeBean entity = new CarBreakCodeBean( //
            cursor.getInt(offset + 0), // dtcId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dtcCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dtcDesc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dtcHelp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // goloDtcHelp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // goloDtcAdvice
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CarBreakCodeBean entity, int offset) {
        entity.setDTC_ID(cursor.getInt(offset + 0));
        entity.setDTC_CODE(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDTC_DESC(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDTC_HELP(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGOLO_DTC_HELP(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGOLO_DTC_ADVICE(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(CarBreakCodeBean entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(CarBreakCodeBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(CarBreakCodeBean entity) {
        // Returning false marks every entity as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
