/*
 * Maps StudentBaseInfo objects to rows of a ten-column table keyed by an autoincrement id. Column
 * order is shared across the property list, the CREATE TABLE text, both bind methods and both read
 * methods. A property's ordinal is its cursor offset, and its bind index is that number plus one.
 * Any column change must keep all five in step, and since the dev helper only recreates tables, it
 * also needs a SCHEMA_VERSION bump, which drops existing rows.
 */
package cn.dorsavex.app.student.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.dorsavex.app.student.bean.StudentBaseInfo;

/**
 * DAO for table "STUDENT_BASE_INFO".
 * Written by hand in the form of greenDAO's generated DAOs (no generator runs in this build).
 */
public class StudentBaseInfoDao extends AbstractDao<StudentBaseInfo, Long> {

    /**
     * Table name used in SQL; it must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "STUDENT_BASE_INFO";

    /**
     * Properties of entity StudentBaseInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name, and the
         * ordinal must equal the column's position in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property LoginId = new Property(2, String.class, "loginId", false, "LOGIN_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Mobile = new Property(4, String.class, "mobile", false, "MOBILE");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Sex = new Property(6, String.class, "sex", false, "SEX");
        public final static Property SchoolName = new Property(7, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property JoinYear = new Property(8, String.class, "joinYear", false, "JOIN_YEAR");
        public final static Property VipEndDate = new Property(9, String.class, "vipEndDate", false, "VIP_END_DATE");
    }


    /**
     * Form without a session, for use with a bare config; entities loaded through it do not belong
     * to any session.
     */
    public StudentBaseInfoDao(DaoConfig config) {
        super(config);
    }

    public StudentBaseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The flag only adds the IF NOT EXISTS clause; without it, creating a table that already
        // exists throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT_BASE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"LOGIN_ID\" TEXT," + // 2: loginId
                "\"NAME\" TEXT," + // 3: name
                "\"MOBILE\" TEXT," + // 4: mobile
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"SEX\" TEXT," + // 6: sex
                "\"SCHOOL_NAME\" TEXT," + // 7: schoolName
                "\"JOIN_YEAR\" TEXT," + // 8: joinYear
                "\"VIP_END_DATE\" TEXT" + // 9: vipEndDate
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT_BASE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentBaseInfo entity) {
        // Cleared first because statements are reused, and a field that is null now would
        // otherwise keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, so the column at ordinal 0 binds at 1; an id left unbound
            // makes the database choose one.
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            // Null fields are skipped, and after clearBindings they are stored as NULL.
            stmt.bindString(2, uuid);
        }

        String loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindString(3, loginId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }

        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(8, schoolName);
        }

        String joinYear = entity.getJoinYear();
        if (joinYear != null) {
            stmt.bindString(9, joinYear);
        }

        String vipEndDate = entity.getVipEndDate();
        if (vipEndDate != null) {
            stmt.bindString(10, vipEndDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentBaseInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindString(3, loginId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }

        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(8, schoolName);
        }

        String joinYear = entity.getJoinYear();
        if (joinYear != null) {
            stmt.bindString(9, joinYear);
        }

        String vipEndDate = entity.getVipEndDate();
        if (vipEndDate != null) {
            stmt.bindString(10, vipEndDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is read at
        // offset + 0; a NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StudentBaseInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, uuid, loginId, name, mobile, avatar, sex,
        // schoolName, joinYear, vipEndDate; with offset 0, vipEndDate comes from column 9.
        StudentBaseInfo entity = new StudentBaseInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // loginId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mobile
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // schoolName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // joinYear
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // vipEndDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StudentBaseInfo entity, int offset) {
        // Overwrites every field of an existing object from the row, turning NULL columns into
        // null, so nothing from its earlier state remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoginId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSchoolName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJoinYear(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVipEndDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(StudentBaseInfo entity, long rowId) {
        // Copies the row id the database assigned back into the entity, so a later update can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StudentBaseInfo entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentBaseInfo entity) {
        // entity must not be null, because getId() is called on it directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update() and refresh() be used on this entity type.
        return true;
    }

}
