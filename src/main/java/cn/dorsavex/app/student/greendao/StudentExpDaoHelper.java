/*
 * Reads and clears the stored trial-user record. Every call fetches the DAO from the current
 * shared session. Writing is left to callers that use the DAO directly.
 */
package cn.dorsavex.app.student.greendao;

import java.util.List;

import cn.dorsavex.app.student.bean.StudentExperienceInfo;
import cn.dorsavex.app.student.greendao.gen.StudentExperienceInfoDao;

/**
 * 体验用户信息，库里最多一行。
 */
public class StudentExpDaoHelper {

    private static final StudentExpDaoHelper INSTANCE = new StudentExpDaoHelper();

    private StudentExpDaoHelper() {
    }

    public static StudentExpDaoHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched per call, so it follows the session if GreenDaoManager reopens the database.
     */
    private StudentExperienceInfoDao getDao() {
        return GreenDaoManager.getInstance().getSession().getStudentExperienceInfoDao();
    }

    /**
     * 已存的体验用户信息，没有时返回 null。
     */
    public StudentExperienceInfo findBaseInfo() {
        // Takes any one row with no ordering; with no rows this returns null rather than throwing.
        List<StudentExperienceInfo> list = getDao().queryBuilder().limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public void deleteBaseInfo() {
        getDao().deleteAll();
    }
}
