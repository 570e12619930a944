package cn.dorsavex.app.student.bean;

/**
 * Codes are Strings; compare with equals. 1xx codes sit under 作业 and 2xx under 复习. Each _MY code
 * is its base plus ten: "101" becomes "111", and "201" becomes "211".
 */
public class PaperType {

    // 作业:
    //练习基础
    public static final String ZY_JGX = "102";
    //思考讨论
    public static final String ZY_STJC = "105";

    //每日测试
    public static final String ZY_KSL = "101";
    //考试库
    public static final String ZY_KAB = "103";
    //强化训练
    public static final String ZY_CAJ = "104";

    //周正章节测试
    public static final String ZY_ZZZJ = "116";


    // 复习:
    //考试库
    public static final String CS_KSL = "201";
    //名师推荐
    public static final String CS_MNTJ = "202";
    //冲刺秘籍
    public static final String CS_TLCS = "203";
    // 周日模拟测试
    public static final String CS_ZZZJ = "216";


    // 作业:
    //每日测试
    public static final String ZY_KSL_MY = "111";
    //练习基础
    public static final String ZY_JGX_MY = "112";
    //考试库
    public static final String ZY_KAB_MY = "113";
    //强化训练
    public static final String ZY_CAJ_MY = "114";


    // 复习:
    //考试库
    public static final String CS_KSL_MY = "211";
}
