/*
 * Maps StudentExperienceInfo objects to a three-column table keyed by an autoincrement id. The
 * property ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one) and the
 * cursor offsets all follow the same id, userName, headImg order. A change to one has to be made
 * in all of them.
 */
package cn.dorsavex.app.student.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.dorsavex.app.student.bean.StudentExperienceInfo;

/**
 * DAO for table "STUDENT_EXPERIENCE_INFO".
 * Written by hand in the form of greenDAO's generated DAOs (no generator runs in this build).
 */
public class StudentExperienceInfoDao extends AbstractDao<StudentExperienceInfo, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "STUDENT_EXPERIENCE_INFO";

    /**
     * Properties of entity StudentExperienceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key, held in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property HeadImg = new Property(2, String.class, "headImg", false, "HEAD_IMG");
    }


    public StudentExperienceInfoDao(DaoConfig config) {
        super(config);
    }

    public StudentExperienceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, creating over an existing table throws; DaoMaster's onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT_EXPERIENCE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"HEAD_IMG\" TEXT" + // 2: headImg
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true keeps the drop quiet when the table is missing, which is how onUpgrade
        // calls it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT_EXPERIENCE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentExperienceInfo entity) {
        // Clearing first makes a null field bind as NULL instead of keeping the value from the
        // previous use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Index 1 holds the id; left unbound, the AUTOINCREMENT column gets a new value on
            // insert.
            stmt.bindLong(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(3, headImg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentExperienceInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(3, headImg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at this entity's starting offset; NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StudentExperienceInfo readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0, 1 and 2 fill id, userName and headImg in that order.
        StudentExperienceInfo entity = new StudentExperienceInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // headImg
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StudentExperienceInfo entity, int offset) {
        // Refills an existing object in place, and NULL columns clear the matching fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(StudentExperienceInfo entity, long rowId) {
        // Stores the new row id on the entity so later updates and deletes can find the row by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StudentExperienceInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentExperienceInfo entity) {
        // Throws on a null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() and refresh() on this entity type.
        return true;
    }

}
