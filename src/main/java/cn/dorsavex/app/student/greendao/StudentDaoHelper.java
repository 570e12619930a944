/*
 * Stores one student record in the base-info table and reads it back, going through the shared
 * session on every call. The insert method keeps the table at no more than one row, so readers
 * take the first row they find.
 */
package cn.dorsavex.app.student.greendao;

import java.util.List;

import cn.dorsavex.app.student.bean.StudentBaseInfo;
import cn.dorsavex.app.student.greendao.gen.StudentBaseInfoDao;

/**
 * 当前登录学生的基本信息，库里只存一行。
 */
public class StudentDaoHelper {

    /**
     * Created eagerly, and it holds no state of its own.
     */
    private static final StudentDaoHelper INSTANCE = new StudentDaoHelper();

    private StudentDaoHelper() {
    }

    public static StudentDaoHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call instead of cached, so it follows the session when GreenDaoManager
     * reopens the database.
     */
    private StudentBaseInfoDao getDao() {
        return GreenDaoManager.getInstance().getSession().getStudentBaseInfoDao();
    }

    /**
     * 存入学生信息，替换原有的那一行。
     */
    public void insertBaseInfo(StudentBaseInfo info) {
        StudentBaseInfoDao dao = getDao();
        // Every existing row is removed first, so after this call the table holds just info, which
        // gets a newly assigned id.
        dao.deleteAll();
        dao.insert(info);
    }

    /**
     * 更新已存的那一行（info 取自 findBaseInfo）。
     */
    public void updateBaseInfo(StudentBaseInfo info) {
        // Updates by primary key, so info must carry the id it got when it was inserted.
        getDao().update(info);
    }

    /**
     * 已存的学生信息，没有时返回 null。
     */
    public StudentBaseInfo findBaseInfo() {
        // limit(1) takes one row with no ordering; this is enough only because insertBaseInfo
        // leaves no more than one row.
        List<StudentBaseInfo> list = getDao().queryBuilder().limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public void deleteBaseInfo() {
        getDao().deleteAll();
    }
}
