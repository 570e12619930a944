/*
 * Holds the app's single open greenDAO database and the session that every helper fetches its DAO
 * from. The first getInstance call opens the database file through the dev helper. Later calls
 * reuse that instance until the application object changes, and then they open it again.
 */
package cn.dorsavex.app.student.greendao;

import android.content.Context;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.greendao.gen.DaoMaster;
import cn.dorsavex.app.student.greendao.gen.DaoSession;

/**
 * 打开应用的 SQLite 库（greenDAO），提供 DaoSession。库随 Application 打开一次。
 */
public class GreenDaoManager {

    /**
     * File name of the database; changing it leaves the old file behind and starts with empty
     * tables.
     */
    private static final String DB_NAME = "student.db";

    /**
     * Guarded by the synchronized getInstance; null until the first call.
     */
    private static GreenDaoManager mInstance;

    /**
     * Kept only to compare against the current application in getInstance.
     */
    private final Context mContext;
    private final DaoSession mDaoSession;

    private GreenDaoManager(Context context) {
        mContext = context;
        // The dev helper creates the tables on first open and drops and recreates them when
        // SCHEMA_VERSION goes up, so every stored row is lost on a version change.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * 当前 Application 的库（Application 换了——如测试里每个用例一个——就重新打开）。
     */
    public static synchronized GreenDaoManager getInstance() {
        Context context = MyApplication.getInstance();
        // The check is by identity, so a new application object replaces the whole instance and
        // its session rather than reusing the old connection.
        if (mInstance == null || mInstance.mContext != context) {
            mInstance = new GreenDaoManager(context);
        }
        return mInstance;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }
}
