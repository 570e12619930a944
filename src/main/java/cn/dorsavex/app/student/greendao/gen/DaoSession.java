/*
 * Builds one session over an open database. It gives each DAO its own copy of the shared
 * configuration with the requested identity scope, then registers each DAO under its entity class,
 * so generic session calls find the right DAO by entity type.
 */
package cn.dorsavex.app.student.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.dorsavex.app.student.bean.StudentBaseInfo;
import cn.dorsavex.app.student.bean.StudentExperienceInfo;

/**
 * Written by hand in the form of greenDAO's generated DaoSession (no generator runs in this build).
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig studentBaseInfoDaoConfig;
    private final DaoConfig studentExperienceInfoDaoConfig;

    private final StudentBaseInfoDao studentBaseInfoDao;
    private final StudentExperienceInfoDao studentExperienceInfoDao;

    /**
     * daoConfigMap must contain an entry for both DAO classes, or get() returns null and the clone
     * call throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The configuration is cloned so that this session's identity cache is not shared with
        // other sessions built from the same map.
        studentBaseInfoDaoConfig = daoConfigMap.get(StudentBaseInfoDao.class).clone();
        studentBaseInfoDaoConfig.initIdentityScope(type);

        studentExperienceInfoDaoConfig = daoConfigMap.get(StudentExperienceInfoDao.class).clone();
        studentExperienceInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built after their configurations are initialised, because each one takes
        // its config at construction.
        studentBaseInfoDao = new StudentBaseInfoDao(studentBaseInfoDaoConfig, this);
        studentExperienceInfoDao = new StudentExperienceInfoDao(studentExperienceInfoDaoConfig, this);

        // Maps the entity class to its DAO for the session's generic insert, update and load
        // calls.
        registerDao(StudentBaseInfo.class, studentBaseInfoDao);
        registerDao(StudentExperienceInfo.class, studentExperienceInfoDao);
    }

    public StudentBaseInfoDao getStudentBaseInfoDao() {
        return studentBaseInfoDao;
    }

    public StudentExperienceInfoDao getStudentExperienceInfoDao() {
        return studentExperienceInfoDao;
    }

}
