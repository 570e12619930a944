/*
 * String and int constants shared across the app: preference key names, intent and extra keys, SDK
 * app ids, server-side codes for subjects, question and result types, paper states, course
 * subtypes, menu columns and feature-guide codes, plus length limits. Nothing here runs; other
 * classes compare these values with data from the server or from storage. MyApplication reads
 * IFLY_APP_ID, KEY_UUID and SPECIAL_QUESTION_TYPE. The same digits come back in different groups,
 * for example "01" is both SUB_CHINESE and MENU_CODE_VEDIO, so a code only has meaning together
 * with the field it is compared against.
 */
package cn.dorsavex.app.student.app;

/**
 * 常量类
 */
public class Keys {

    /**
     * Inserted unchanged into the "appid=" parameter string passed to the speech SDK in
     * MyApplication.onCreate.
     */
    public static final String IFLY_APP_ID = "YOUR_IFLY_APP_ID";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String GET_URL_TIME = "http://www.bjtime.cn";
    public static final String GET_BOS_USER_BuCKET = "bc-user";
    public static final String CC_DOWNLOAD_DIR = "BCSTUDENT";

    /**
     * Submit-type codes are strings, so they must be compared with equals and not by identity or
     * as numbers.
     */
    public static final String HOMEWORK_SUBMIT_TYPE_NORMAL = "0";// 普通作业
    public static final String HOMEWORK_SUBMIT_TYPE_RENXING = "1";// 仁行作业

    /**
     * Subject codes are zero-padded two-digit strings and are not in list order (physics "06",
     * biology "07", chemistry "08", geography "09", science "10"), so "1" never matches
     * SUB_CHINESE.
     */
    public static final String SUB_CHINESE = "01"; // 科目： 语文
    public static final String SUB_MATH = "02";// 科目： 数学
    public static final String SUB_ENGLISH = "03";// 科目： 英语
    public static final String SUB_POLITICS = "04";// 科目： 政治
    public static final String SUB_HISTORY = "05";// 科目： 历史
    public static final String SUB_GEOGRAPHY = "09";// 科目： 地理
    public static final String SUB_PHYSICS = "06";// 科目： 物理
    public static final String SUB_SCIENCE = "10";// 科目： 科学
    public static final String SUB_CHEMISTRY = "08";// 科目： 化学
    public static final String SUB_BIOLOGY = "07";// 科目： 生物
    public static final String SUB_OTHER = "99";// 科目： 其它

    public static final String MENU_CODE_VIDEO = "22";// 学习->主页->语音点译

    /**
     * Class membership states. CLASS_DELETE and CLASS_SIGN_OUT both hold "3", so a comparison
     * against either one matches the other as well.
     */
    public static final String CLASS_DELETE = "3";
    public static final String CLASS_WAIT = "2";
    public static final String CLASS_PASS = "1";
    public static final String CLASS_REJECT = "0";
    public static final String CLASS_SIGN_OUT = "3";

    /**
     * Keys for intents or extras, not values sent to the server; only the string has to match
     * between sender and receiver.
     */
    public static final String BIND_PNOME = "BIND_PNOME";
    public static final String CHANGE_PNOME = "CHANGE_PNOME";
    public static final String CHANGE_SEX = "change_sex";
    public static final String TO_ACT = "to_act";

    /**
     * Uses the same "e1xx" form as the feature-guide codes below, so its value must stay distinct
     * from theirs.
     */
    public static final String HOLIDAY_HOMEWORK = "e114";//寒假作业类型学科

    public static final String HW_WORK_TEST = "0";
    public static final String HW_BASE_KNOW = "1";
    public static final String HW_PRE_TEST = "2";

    /**
     * Paper states numbered "1" to "7", one string per state.
     */
    public static final String PAPER_DELETE = "1";//试卷删除
    public static final String PAPER_PRESERVATION = "2";//试卷保存
    public static final String PAPER_ARRANGEMENT = "3";//试卷编排
    public static final String PAPER_SUBMIT = "4";//试卷提交
    public static final String PAPER_CORRECT = "5";//试卷批改
    public static final String PAPER_REPORT = "6";//查看报告
    public static final String PAPER_LATE = "7";//过期提交

    public static final String MENU_CODE_MUSTCAN = "31";// 升学必备
    public static final String MENU_CODE_QKAN = "30";// 人民教育

    public static final String WRONGBOOK_STUDENT_APP = "wrongbook_student_app";
    public static final String WRONGBOOK_TEACHER_WEB = "WRONGBOOK_TEACHER_WEB";

    /**
     * Feature-guide codes; each must be unique among the "e1xx" values in this class.
     */
    public static final String WRONG_TOPIC_REVIEW = "e115"; // 错题复习
    public static final String CLASS_GOAL = "e106"; // 课堂目标
    public static final String PERSONAL_CENTER = "e101"; // 个人中心
    public static final String PERSONAL_DATA = "e102"; // 个人资料
    public static final String MY_CLASS = "e103"; // 我的班级
    public static final String OPERATION_TEXT = "e112"; // 运营活动（寒）
    public static final String PREVIEW_CENTER = "e110"; // 预习中心
    public static final String CORE_LITERACY = "e118"; // 素养功能引导
    public static final String MESSAGE = "e125"; // 消息中心

    /**
     * Preference key names. Changing one of these strings leaves any value already stored under
     * the old name unread, so KEY_UUID would lead to a new device id.
     */
    public static final String KEY_UUID = "uuid";
    public static final String KEY_SECRET = "secret";
    public static final String HEAD_PORTRAIT = "headPortrait";
    public static final String NICK_NAME = "nickName";
    public static final String USER_NAME = "user_name";
    public static final String USER_PSD = "user_psd";
    public static final String BIRTHDAY = "Birthday";
    public static final String KEY_VISIT_TIMES = "visitTimes";
    public static final String KEY_SET_ALIAS_SECUSS = "set_alias_ok";
    public static final String ALLOW_GPRS = "allowGprs";//是否省流量模式

    /**
     * Length bounds as plain ints for input checks; callers decide whether the ends are inclusive.
     */
    public static final int minPasswordLength = 6;
    public static final int maxPasswordLength = 16;
    public static final int maxSmsLength = 8;

    //申请升学cc测试课程
    public static final String student_znst = "student_znst";
    public static final String student_jqzy = "student_jqzy";
    public static final String student_gxmw = "student_gxmw";
    public static final String student_kypc = "student_kypc";
    public static final String student_zbym = "student_zbym";
    public static final String student_sxsw = "student_sxsw";
    //名师课程
    public static final String teacher_jqzy = "teacher_jqzy";
    public static final String teacher_gxmw = "teacher_gxmw";
    public static final String teacher_kypc = "teacher_kypc";
    public static final String teacher_qmfx = "teacher_qmfx";
    public static final String teacher_zbym = "teacher_zbym";
    public static final String teacher_sxsw = "teacher_sxsw";

    public static final String PLAQUE_TYPE = "2";
    public static final String SPLATSH_TYPE = "3";
    public static final String SPLASHURL = "splash_url";
    public static final String LAST_SECRET = "lastSecret";
    public static final String ORCODE = "Or_code";
    public static final String ACT_ID = "act_td";
    public static final String IMGEVENTKEY = "imgEventKey";
    public static final String ALLOW_PUSH = "allowPush";
    public static final String LAST_ENTER = "lastTime";
    public static final String IS_MUST_UPDATE = "isMustUpdate";
    /**
     * Evaluates to 1440; the unit is set by the code that reads it.
     */
    public static final int SECRET_INVALID_TIMNE = 24 * 60;
    public static final int VARSION_INVALID_TIMNE = 1;

    // 题目类型
    public static final String TYPE_CLOZE = "12"; // 完形
    public static final String TYPE_CHOICE = "01"; // 选择
    public static final String TYPE_COMPLETION = "02"; // 填空
    public static final String TYPE_ANSWER = "03"; // 简答
    /**
     * Marking results: "0" is fully right, "1" is all wrong and "2" is partly right.
     */
    public static final String RESULT_RIGHT = "0"; // 完全正确
    public static final String RESULT_WRONG = "1"; // 全部打叉
    public static final String RESULT_HALF = "2"; // 部分正确

    // 刷题
    public static final String PRESS_ID_PEP = "7ba94941342a46028ec54d4a9e96e1d6";
    // 刷题跳转条件
    public static final String SUBJECT_NO = "subject_no"; // 学科编码string
    public static final String SUBJECT_QK = "periodical"; // 杂志
    public static final String SUBJECT_GX = "chineseCivilization"; // 古今中外
    public static final String SUBJECT_SX = "promote"; // 数学思维
    public static final String SUBJECT_MW = "beautifulEssay"; // 美文赏析
    public static final String SUBJECT_YM = "heroBeauty"; // 真爱英魂
    // 视频
    public static final String VEDIO_ID = "vedio_id"; // 视频ID
    public static final String WORK_ID = "work_id"; // 作业ID
    public static final String TEST_ID = "test_id"; // 测试题ID
    // 播放视频状态
    public static final String PREVIEW_VIDEO = "1"; // 预习视频
    // 视频提示key值
    public static final String VIDEO_CHAPTER = "video_chapter_"; // 标头 chapter 表示目录SP
    public static final String VIDEO_KONWLEDGE = "video_konwlege_"; // 标头 表示目录SP
    public static final String VOICE_CHAPTER = "voice_chapter_"; // 标头 chapter 表示目录SP
    public static final String VOICE_KONWLEDGE = "voice_konwlege_"; // 标头 表示目录SP

    // 特殊题型跳转请求
    public static final String SPECIAL_QUESTION_TYPE = "special_question_type";

    // 课程类型
    public static final String SUBTYPE_TEXT = "14"; // 教材课程
    public static final String SUBTYPE_AUDIO = "18"; // 音频课文
    public static final String SUBTYPE_PRE_VIDEO = "09"; // 预习视频
    public static final String SUBTYPE_VIDEO = "30"; // 课堂视频
    public static final String SUBTYPE_GX = "37";//视频栏目-古今中外
    public static final String SUBTYPE_MW = "38";//视频栏目-美文赏析
    public static final String SUBTYPE_QK = "39";//视频栏目-期刊补习
    public static final String SUBTYPE_SXSW = "40";//视频栏目-数学思维
    public static final String SUBTYPE_ZBYM = "41";//名师展播&英魂
    public static final String SUBTYPE_GXMW = "80";//古今中外&美文


    public static final String SUBTYPE_TEACHER_POINT = "15"; //考频点频
    public static final String SUBTYPE_WORK = "78"; // 作业
    public static final String SUBTYPE_TEST = "79"; // 测试
    //菜单栏目编码
    public static final String MENU_CODE_VEDIO = "01"; // 习法指导
    public static final String MENU_CODE_TEST = "05"; // 作业测试
    public static final String ARTICLE = "2"; // 语文课文
    public static final String ARTICLE_ENGLISH = "06"; // 英语课文
    public static final String ARTICLE_MATH = "07"; // 数学课文
    public static final String ARTICLE_CHN_MAGAZINE = "10"; // 语文课文 杂志
    public static final String ARTICLE_CHN_CHINESE = "09"; // 语文课文 古诗
    public static final String ARTICLE_CHN_TEXT = "08"; // 语文课文 课文
    public static final String MENU_CODE_TZTS = "27"; // 通知通告
    public static final String MENU_CODE_GXUE = "29"; // 国学
    public static final String MENU_CODE_MWEN = "28";// 美文
    public static final String MENU_CODE_ZBYM = "26";//名师点评&英魂
    public static final String MENU_CODE_WORK = "04"; // 作业
    public static final String MENU_CODE_MUSIC = "23";// 音乐
    public static final String CHINESE = "3"; // 课文学习增加中国风

    // wi-fi环境 h5播放通知
    public static final String H5_AudioPlay = "H5_AudioPlay";

    //考试内容类型
    public static final String PERIODICAL = "4";//杂志
}
